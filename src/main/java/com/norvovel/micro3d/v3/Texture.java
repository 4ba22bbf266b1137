package com.norvovel.micro3d.v3;

import java.io.IOException;

public class Texture {
    static { System.loadLibrary("micro3d"); }
    
    public final native void dispose();
    
    public Texture(byte[] image, boolean mipmap) {};
    
    /**
     * Only the prefix form declares IOException; the byte array form throws no checked exception.
     */
    public Texture(String prefix, boolean mipmap) throws IOException {};
    
}
