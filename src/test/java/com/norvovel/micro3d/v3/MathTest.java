package com.norvovel.micro3d.v3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathTest {
    
    private static void assertVector(int x, int y, int z, Vector3D v) {
        assertArrayEquals(new int[] {x, y, z}, new int[] {v.x, v.y, v.z});
    }
    
    @Test
    public void vectorProductsAndUnit() {
        Vector3D v = new Vector3D(3, 0, 4);
        v.unit();
        assertVector(2458, 0, 3277, v);
        Vector3D a = new Vector3D(1, 2, 3);
        assertEquals(32, a.innerProduct(new Vector3D(4, 5, 6)));
        assertVector(-3, 6, -3, Vector3D.outerProduct(a, new Vector3D(4, 5, 6)));
        a.outerProduct(new Vector3D(4, 5, 6));
        assertVector(-3, 6, -3, a);
    }
    
    @Test
    public void trigAndSqrt() {
        assertEquals(4096, Util3D.sin(1024));
        assertEquals(2896, Util3D.cos(512));
        assertEquals(-4096, Util3D.cos(2048));
        assertEquals(4, Util3D.sqrt(24));
    }
    
    @Test
    public void transforms() {
        int[] m = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        int[] back = new int[13];
        new AffineTrans(new int[][] {{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}}).get(back, 1);
        assertArrayEquals(m, java.util.Arrays.copyOfRange(back, 1, 13));
        AffineTrans rz = new AffineTrans();
        rz.rotationZ(1024);
        assertVector(0, 4096, 0, rz.transPoint(new Vector3D(4096, 0, 0)));
        AffineTrans t = new AffineTrans(4096, 0, 0, 10, 0, 4096, 0, 20, 0, 0, 4096, 30);
        t.mul(rz, t);
        assertVector(-20, 10, 30, t.transform(new Vector3D()));
        AffineTrans view = new AffineTrans();
        view.lookAt(new Vector3D(0, 0, -4096), new Vector3D(), new Vector3D(0, 4096, 0));
        int[] viewed = new int[12];
        view.get(viewed);
        assertArrayEquals(new int[] {4096, 0, 0, 0, 0, 4096, 0, 0, 0, 0, 4096, 4096}, viewed);
    }
    
}
