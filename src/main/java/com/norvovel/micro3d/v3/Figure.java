/*
 * Wraps a figure's raw bytes, taken from an array or from a classpath resource read through
 * Texture.read. Texture selection, pattern choice and posture setup from an ActionTable unit and
 * frame are all native methods.
 */
package com.norvovel.micro3d.v3;

import java.io.IOException;

/**
 * Both constructors keep the figure data. Only the String form declares IOException, so only its
 * callers must handle it.
 */
public class Figure {
    static { System.loadLibrary("micro3d"); }
    
    private byte[] data;
    private Texture[] textures;
    /**
     * No Java code reads or writes these private fields; the constructors assign only data.
     */
    private int selected, pattern, action, frame;
    private ActionTable actionTable;
    
    public final native void dispose();
    
    public final native void setPosture(ActionTable actionTable, int unit, int frame);
    
    public final native Texture getTexture();
    
    public final native Texture[] getTextures();
    
    public final native void setTextures(Texture[] textures);
    
    public final native void setTexture(Texture texture);
    
    public final native void setTexture(Texture[] textures);
    
    public final native int getNumTextures();
    
    public final native void selectTexture(int texno);
    
    public final native int getNumPattern();
    
    public final native void setPattern(int pno);
    
    public Figure(byte[] data) {
        this.data = data;
    }
    
    public Figure(String name) throws IOException {
        this(Texture.read(name));
    }
    
}
