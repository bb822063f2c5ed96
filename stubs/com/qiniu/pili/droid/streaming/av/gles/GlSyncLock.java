// Renderer stand-in for the streaming SDK's GL lock (not rebuilt here): the shared lock and a GL
// error check that logs.
package com.qiniu.pili.droid.streaming.av.gles;

import android.opengl.GLES20;
import android.util.Log;

public final class GlSyncLock {

    public static final Object lock = new Object();

    private GlSyncLock() {
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GlSyncLock", op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
