/*
 * Describes lighting as a directional vector with an intensity plus an ambient intensity. Each
 * value has a getter and a setter under two different names, all native. The constructor passes
 * its three arguments to setDirection, setDirIntensity and setAmbIntensity in that order.
 */
package com.norvovel.micro3d.v3;

public class Light {
    static { System.loadLibrary("micro3d"); }
    
    /**
     * These fields are private and no Java code assigns them; only the native setters can fill
     * them.
     */
    private Vector3D direction;
    private int dirIntensity, ambIntensity;
    
    public final native int getDirIntensity();
    
    public final native int getParallelLightIntensity();
    
    public final native void setDirIntensity(int intensity);
    
    public final native void setParallelLightIntensity(int intensity);
    
    public final native int getAmbIntensity();
    
    public final native int getAmbientIntensity();
    
    public final native void setAmbIntensity(int intensity);
    
    public final native void setAmbientIntensity(int intensity);
    
    public final native Vector3D getDirection();
    
    public final native Vector3D getParallelLightDirection();
    
    public final native void setDirection(Vector3D direction);
    
    public final native void setParallelLightDirection(Vector3D direction);
    
    public Light() {};
    
    public Light(Vector3D direction, int dirIntensity, int ambIntensity) {
        setDirection(direction);
        setDirIntensity(dirIntensity);
        setAmbIntensity(ambIntensity);
    }
    
}
