/*
 * Holds an integer 3D vector in public x, y and z fields, with native accessors, normalisation and
 * dot and cross products. The constructors forward their arguments to the matching set overload.
 */
package com.norvovel.micro3d.v3;

public class Vector3D {
    static { System.loadLibrary("micro3d"); }
    
    public int x;
    public int y;
    public int z;
    
    public final native void unit();
    
    public final native int getX();
    
    public final native int getY();
    
    public final native int getZ();
    
    public final native void setX(int x);
    
    public final native void setY(int y);
    
    public final native void setZ(int z);
    
    public final native void set(Vector3D v);
    
    public final native void set(int x, int y, int z);
    
    public final native int innerProduct(Vector3D vector);
    
    /**
     * The instance outerProduct returns nothing, while the static form returns a Vector3D. Code
     * that switches from one form to the other has to change how it obtains the result.
     */
    public final native void outerProduct(Vector3D vector);
    
    /**
     * The static forms take both operands explicitly, whereas the instance forms use the receiver
     * as the first operand.
     */
    public static final native int innerProduct(Vector3D vector1, Vector3D vector2);
    
    public static final native Vector3D outerProduct(Vector3D vector1, Vector3D vector2);
    
    public Vector3D() {};
    
    public Vector3D(int x, int y, int z) {
        set(x, y, z);
    }
    
    public Vector3D(Vector3D vector) {
        set(vector);
    }
    
}
