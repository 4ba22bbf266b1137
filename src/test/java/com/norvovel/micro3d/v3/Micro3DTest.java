/*
 * Unit tests pin the vector, trig, transform, light, effect, layout, figure and action table
 * behaviour to exact fixed-point values. Each test builds its own objects, so tests share no
 * state. Several tests change input arrays after construction to show whether an object reads them
 * later.
 */
package com.norvovel.micro3d.v3;

import static org.junit.Assert.*;

import java.io.IOException;
import org.junit.Test;

public class Micro3DTest {
    
    /**
     * Compares all three components at once, so a failure shows the whole vector.
     */
    private static void assertVector(int x, int y, int z, Vector3D v) {
        assertArrayEquals(new int[] {x, y, z}, new int[] {v.x, v.y, v.z});
    }
    
    @Test
    public void vectorProductsAndUnit() {
        Vector3D v = new Vector3D(3, 0, 4), w = new Vector3D(4, 5, 6);
        v.unit();
        // (3,0,4) has length 5, so 3/5·4096 = 2457.6 rounds to 2458 and 4/5·4096 = 3276.8 rounds
        // to 3277.
        assertVector(2458, 0, 3277, v);
        v.set(1, 2, 3);
        // 1·4 + 2·5 + 3·6 = 32.
        assertEquals(32, v.innerProduct(w));
        v.outerProduct(w);
        // (1,2,3)×(4,5,6) = (2·6−3·5, 3·4−1·6, 1·5−2·4) = (−3,6,−3).
        assertVector(-3, 6, -3, v);
    }
    
    @Test
    public void trigAndSqrt() {
        // These values make 4096 the fixed-point one and 1024 a quarter turn.
        assertEquals(4096, Util3D.sin(1024));
        assertEquals(-4096, Util3D.cos(2048));
        // The square root of 24 is about 4.9, so the result is truncated, not rounded.
        assertEquals(4, Util3D.sqrt(24));
    }
    
    @Test
    public void transforms() {
        int[] m = new int[13];
        new AffineTrans(new int[][] {{1, 2, 3, 4}, {5, 6, 7, 8}, {9, 10, 11, 12}}).get(m, 1);
        // get writes the twelve entries row by row from the given offset, leaving m[0] untouched.
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, m);
        AffineTrans rz = new AffineTrans();
        rz.rotationZ(1024);
        assertVector(0, 4096, 0, rz.transPoint(new Vector3D(4096, 0, 0)));
        rz.m03 = 5;
        AffineTrans t = new AffineTrans(4096, 0, 0, 10, 0, 4096, 0, 20, 0, 0, 4096, 30);
        // t is both the second operand and the target. The origin maps to (10,20,30), the quarter
        // turn gives (−20,10,30), and m03 then adds 5, giving (−15,10,30).
        t.mul(rz, t);
        assertVector(-15, 10, 30, t.transform(new Vector3D()));
        t.lookAt(new Vector3D(0, 0, -4096), new Vector3D(), new Vector3D(0, 4096, 0));
        // The eye is 4096 from the target, so a point in the target's plane lands at depth 4096.
        assertVector(4096, 4096, 4096, t.transPoint(new Vector3D(4096, 4096, 0)));
    }
    
    @Test
    public void lightEffectAndLayoutKeepWhatTheyAreGiven() {
        Light light = new Light(null, 3000, 1000);
        light.setAmbientIntensity(500);
        assertEquals(3000, light.getDirIntensity());
        assertEquals(500, light.getAmbIntensity());
        Effect3D effect = new Effect3D(light, Effect3D.TOON_SHADING, true, null);
        effect.setToonParams(128, 60, 20);
        assertSame(light, effect.getLight());
        assertEquals(Effect3D.TOON_SHADING, effect.getShading());
        assertTrue(effect.isTransparency());
        assertEquals(60, effect.getThresholdHigh());
        assertEquals(20, effect.getToonLow());
        FigureLayout layout = new FigureLayout(null, 240, 320, 512, 120);
        assertEquals(320, layout.getParallelHeight());
        assertEquals(512, layout.getScaleY());
        AffineTrans t = new AffineTrans();
        layout.setAffineTransArray(new AffineTrans[] {null, t});
        // Index 2 is past the two-element array, yet the layout is expected to report null rather
        // than throw.
        layout.selectAffineTrans(1);
        assertSame(t, layout.getAffineTrans());
        layout.selectAffineTrans(2);
        assertNull(layout.getAffineTrans());
    }
    
    @Test
    public void figureCountsPatternsAndHoldsTextures() throws IOException {
        byte[] data = {'M', 'B', 5, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 0};
        Figure figure = new Figure(data);
        assertEquals(7, figure.getNumPattern());
        data[6] = 2;
        // The count follows a byte changed after construction, so the figure reads the array it
        // was given.
        assertEquals(0, figure.getNumPattern());
        assertEquals(3, new Figure("figure.mbac").getNumPattern());
        // Loads from the working directory. A missing file must raise IOException.
        assertThrows(IOException.class, () -> new Figure("missing.mbac"));
        Texture texture = new Texture(data, false);
        figure.setTextures(new Texture[] {null, texture});
        figure.selectTexture(1);
        assertSame(texture, figure.getTexture());
        figure.setTexture(texture);
        // setTexture is expected to leave exactly one texture in place of the two-element array.
        assertEquals(1, figure.getNumTextures());
        figure.dispose();
        assertEquals(0, figure.getNumTextures());
    }
    
    @Test
    public void actionTableWalksToEachAction() throws IOException {
        // ISO-8859-1 maps each char to a byte of the same value, so the octal escapes give exact
        // bytes.
        byte[] data = ("MT\1\0\2\0\1\0" + "\0".repeat(20) + "\12\0\2\1\0" + "\0".repeat(12) + "\1\0\0\0\0\0\1\0"
                + "\0".repeat(6) + "\24\0\1\0\0").getBytes("ISO-8859-1");
        ActionTable table = new ActionTable(data);
        assertEquals(2, table.getNumActions());
        assertEquals(10, table.getNumFrame(0));
        assertEquals(20, table.getNumFrames(1));
        assertThrows(IndexOutOfBoundsException.class, () -> table.getNumFrames(2));
        data[30] = 3;
        // The change surfaces only at lookup, so the table rereads the shared array for each
        // action.
        assertThrows(IllegalArgumentException.class, () -> table.getNumFrames(1));
        // Twenty zero bytes are rejected when the actions are counted.
        assertThrows(IllegalArgumentException.class, () -> new ActionTable(new byte[20]).getNumActions());
        table.dispose();
        assertEquals(0, table.getNumAction());
    }
    
}
