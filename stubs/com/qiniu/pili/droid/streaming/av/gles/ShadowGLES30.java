// Robolectric stand-in for the GPU (Robolectric has none): mapping a buffer range gives a buffer
// of the size asked holding the pixels read (all bytes PIXEL), where android.opengl.GLES30 would
// give nothing back under Robolectric; unmapping ends the mapping, which then reads as zeros.
package com.qiniu.pili.droid.streaming.av.gles;

import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES30.class)
public class ShadowGLES30 {

    public static final byte PIXEL = (byte) 0xFF;

    private static ByteBuffer mapped;

    @Implementation
    protected static Buffer glMapBufferRange(int target, int offset, int length, int access) {
        byte[] pixels = new byte[length];
        Arrays.fill(pixels, PIXEL);
        mapped = ByteBuffer.allocateDirect(length).put(pixels);
        mapped.clear();
        return mapped;
    }

    @Implementation
    protected static boolean glUnmapBuffer(int target) {
        if (mapped != null) {
            mapped.clear();
            mapped.put(new byte[mapped.capacity()]);
            mapped = null;
        }
        return true;
    }
}
