/*
 * Holds the rendering options for a draw: a light, a shading type, toon threshold values, a
 * transparency flag and a sphere-map texture. Every getter and setter is native, and several
 * options have two names. The constructor does nothing but call four of those setters.
 */
package com.norvovel.micro3d.v3;

public class Effect3D {
    static { System.loadLibrary("micro3d"); }
    
    /**
     * These fields are private and no Java code assigns them, so their values depend entirely on
     * the native setters.
     */
    private Light light;
    private int shading, threshold, thresholdHigh, thresholdLow;
    private boolean transparency;
    private Texture sphereTexture;
    
    /**
     * These are the values meant for setShadingType; the constructor passes its shadingType
     * argument through without checking it.
     */
    public static final int NORMAL_SHADING = 0;
    public static final int TOON_SHADING   = 1;
    
    public final native Light getLight();
    
    public final native void setLight(Light light);
    
    public final native int getShading();
    
    public final native int getShadingType();
    
    public final native void setShading(int shading);
    
    public final native void setShadingType(int shadingType);
    
    public final native int getThreshold();
    
    public final native int getToonThreshold();
    
    public final native int getThresholdHigh();
    
    public final native int getToonHigh();
    
    public final native int getThresholdLow();
    
    public final native int getToonLow();
    
    public final native void setThreshold(int threshold, int high, int low);
    
    public final native void setToonParams(int threshold, int high, int low);
    
    public final native boolean isSemiTransparentEnabled();
    
    public final native boolean isTransparency();
    
    public final native void setSemiTransparentEnabled(boolean enabled);
    
    public final native void setTransparency(boolean transparency);
    
    public final native Texture getSphereMap();
    
    public final native Texture getSphereTexture();
    
    public final native void setSphereMap(Texture texture);
    
    public final native void setSphereTexture(Texture texture);
    
    public Effect3D() {};
    
    public Effect3D(Light light, int shadingType, boolean transparency, Texture sphereTexture) {
        // The four setters run in argument order: light, shading type, transparency, then sphere
        // texture. No argument is checked in Java, so a null light or texture reaches native code
        // unchanged.
        setLight(light);
        setShadingType(shadingType);
        setTransparency(transparency);
        setSphereTexture(sphereTexture);
    }
    
}
