/*
 * Holds an action table's raw bytes, passed in directly or read as a classpath resource through
 * Texture.read, and leaves every count query to native methods in the micro3d library.
 */
package com.norvovel.micro3d.v3;

import java.io.IOException;

public class ActionTable {
    static { System.loadLibrary("micro3d"); }
    
    private byte[] data;
    
    public final native int getNumAction();
    
    public final native int getNumActions();
    
    public final native int getNumFrame(int index);
    
    public final native int getNumFrames(int index);
    
    public final native void dispose();
    
    public ActionTable(byte[] table) {
        data = table;
    }
    
    public ActionTable(String name) throws IOException {
        this(Texture.read(name));
    }
}
