/*
 * Describes how figures are placed and projected: a selectable array of AffineTrans objects, a
 * scale, a parallel-projection size, a screen center and perspective settings. Every accessor is
 * native, and the constructor only chains four setters.
 */
package com.norvovel.micro3d.v3;

public class FigureLayout {
    static { System.loadLibrary("micro3d"); }
    
    private AffineTrans[] trans;
    private int selected, scaleX, scaleY, parallelWidth, parallelHeight, centerX, centerY;
    private int near, far, fovy, aspect;
    
    public final native AffineTrans getAffineTrans();
    
    public final native void setAffineTrans(AffineTrans trans);
    
    public final native void setAffineTransArray(AffineTrans[] transArray);
    
    public final native void setAffineTrans(AffineTrans[] transArray);
    
    public final native void selectAffineTrans(int idx);
    
    public final native int getScaleX();
    
    public final native int getScaleY();
    
    public final native void setScale(int scaleX, int scaleY);
    
    public final native int getParallelWidth();
    
    public final native int getParallelHeight();
    
    public final native void setParallelSize(int width, int height);
    
    public final native int getCenterX();
    
    public final native int getCenterY();
    
    public final native void setCenter(int x, int y);
    
    public final native void setPerspective(int near, int far, int fovy);
    
    /**
     * This overload takes fovy, aspect, near, far, while the three-argument overload starts with
     * near. Because every parameter is an int, passing the arguments in the other overload's order
     * still compiles and simply swaps the values.
     */
    public final native void setPerspective(int fovy, int aspect, int near,
            int far);
    
    public FigureLayout() {};
    
    public FigureLayout(AffineTrans trans, int width, int height,
            int parallelSize, int center) {
        // A single parallelSize sets both scale axes and a single center value sets both
        // coordinates. For example, a center of 120 places the center at (120, 120), and a
        // parallelSize of 512 gives setScale(512, 512).
        setAffineTrans(trans);
        setParallelSize(width, height);
        setScale(parallelSize, parallelSize);
        setCenter(center, center);
    }
    
}
