/*
 * Stores a transform as twelve public ints in three rows of four, and leaves all matrix work to
 * native methods in the micro3d library: setting, copying, rotation, multiplication, view setup
 * and point transforms. The constructors only forward their arguments to the matching set
 * overload.
 */
package com.norvovel.micro3d.v3;

public class AffineTrans {
    static { System.loadLibrary("micro3d"); }
    
    /**
     * These fields are public and no Java code in this class assigns them, so callers and native
     * code are the only writers.
     */
    public int m00, m01, m02, m03;
    public int m10, m11, m12, m13;
    public int m20, m21, m22, m23;
    
    public final native void setIdentity();
    
    public final native void get(int[] m);
    
    public final native void get(int[] m, int offset);
    
    public final native void set(int[] m, int offset);
    
    /**
     * The parameters are numbered from 1 while the fields are numbered from 0, so they match only
     * by position; the twelve-argument constructor forwards its values in this same order.
     */
    public final native void set(
            int m11, int m12, int m13, int m14,
            int m21, int m22, int m23, int m24,
            int m31, int m32, int m33, int m34);
    
    public final native void set(AffineTrans trans);
    
    public final native void set(int[][] m);
    
    public final native void set(int[] m);
    
    public final native Vector3D transPoint(Vector3D v);
    
    public final native Vector3D transform(Vector3D v);
    
    public final native void rotationX(int angle);
    
    public final native void setRotationX(int angle);
    
    public final native void rotationY(int angle);
    
    public final native void setRotationY(int angle);
    
    public final native void rotationZ(int angle);
    
    public final native void setRotationZ(int angle);
    
    public final native void multiply(AffineTrans trans);
    
    public final native void mul(AffineTrans trans);
    
    public final native void multiply(AffineTrans trans1, AffineTrans trans2);
    
    public final native void mul(AffineTrans trans1, AffineTrans trans2);
    
    public final native void rotationV(Vector3D v, int angle);
    
    public final native void setRotation(Vector3D v, int angle);
    
    public final native void setViewTrans(
            Vector3D eye, Vector3D target, Vector3D up);
    
    public final native void lookAt(Vector3D eye, Vector3D target, Vector3D up);
    
    /**
     * Each constructor with arguments sets the fields through the matching set.
     */
    public AffineTrans() {};
    
    public AffineTrans(
            int m11, int m12, int m13, int m14,
            int m21, int m22, int m23, int m24,
            int m31, int m32, int m33, int m34) {
        set(m11, m12, m13, m14, m21, m22, m23, m24, m31, m32, m33, m34);
    }
    
    public AffineTrans(AffineTrans trans) {
        set(trans);
    }
    
    public AffineTrans(int[][] m) {
        set(m);
    }
    
    public AffineTrans(int[] m, int offset) {
        set(m, offset);
    }
    
    public AffineTrans(int[] m) {
        set(m);
    }
    
}
