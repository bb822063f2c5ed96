// Robolectric stand-in for the GPU (Robolectric has none): mapping a buffer range gives a buffer
// of the size asked, where android.opengl.GLES30 would give nothing back under Robolectric.
package com.qiniu.pili.droid.streaming.av.gles;

import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES30.class)
public class ShadowGLES30 {

    @Implementation
    protected static Buffer glMapBufferRange(int target, int offset, int length, int access) {
        return ByteBuffer.allocateDirect(length);
    }
}
