/*
 * Holds raw image bytes and supplies read, the resource loader that Figure and ActionTable also
 * use.
 */
package com.norvovel.micro3d.v3;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
    static { System.loadLibrary("micro3d"); }
    
    private byte[] data;
    
    public final native void dispose();
    
    public Texture(byte[] image, boolean mipmap) {
        data = image;
    }
    
    /**
     * Only the name form declares IOException; the byte array form throws no checked exception.
     */
    public Texture(String name, boolean mipmap) throws IOException {
        this(read(name), mipmap);
    }
    
    static byte[] read(String name) throws IOException {
        // The name is looked up through the class loader of Texture, so it is a classpath resource
        // path and not a file path; the stream is closed when the try block ends.
        try (InputStream in = Texture.class.getClassLoader().getResourceAsStream(name)) {
            // A missing resource yields a null stream, which is turned into an IOException that
            // names the resource.
            if (in == null) {
                throw new IOException("No resource " + name);
            }
            return in.readAllBytes();
        }
    }
    
}
