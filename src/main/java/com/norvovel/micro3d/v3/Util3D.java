/*
 * Offers static integer sqrt, sin and cos, all implemented in the native micro3d library.
 */
package com.norvovel.micro3d.v3;

public class Util3D {
    static { System.loadLibrary("micro3d"); }
    
    public static final native int sqrt(int n);
    
    public static final native int sin(int angle);
    
    public static final native int cos(int angle);
    
}
