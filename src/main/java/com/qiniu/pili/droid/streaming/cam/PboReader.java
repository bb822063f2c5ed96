/*
 * Copies a rendered frame out of the current GL context's back buffer through a pixel pack buffer
 * into one reused direct ByteBuffer. The pack buffer and the direct buffer are created on the
 * first readPixels call and sized from that call's width and height. Each call then reads, maps,
 * copies and unmaps, leaving no pack buffer bound.
 */
package com.qiniu.pili.droid.streaming.cam;

import android.annotation.TargetApi;
import android.opengl.GLES30;
import android.os.Build;
import android.util.Log;

import com.qiniu.pili.droid.streaming.av.encoder.PLH264Encoder;
import com.qiniu.pili.droid.streaming.av.gles.GlSyncLock;
import com.qiniu.pili.droid.streaming.core.StreamingSettings;

import java.nio.ByteBuffer;

public final class PboReader {
    private static final String TAG = PboReader.class.getName();
    /**
     * Holds the single pack buffer name; 0 means it has not been generated yet, which triggers
     * creation in readPixels.
     */
    private final int[] pboIds = new int[1];
    private ByteBuffer pixels;

    public PboReader() {
        pboIds[0] = 0;
    }

    /**
     * Reads the back buffer into a pixel pack buffer, creating the buffer on first use,
     * and returns a copy of the mapped RGBA pixels, which the next call overwrites.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public ByteBuffer readPixels(int width, int height) {
        // Four bytes per RGBA pixel, so 1280 by 720 gives 3,686,400 bytes.
        int pbo_size = width * height * 4;
        ByteBuffer byteBuffer = null;

        // Runs only once, so the buffers keep the first call's size.
        if (pboIds[0] == 0) {
            GLES30.glGenBuffers(1, pboIds, 0);
            Log.d(TAG, "glGenBuffers pbo_id[0]:" + pboIds[0] + ",width:" + width + ",height:" + height + ",pbo_size:" + pbo_size);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[0]);
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, pbo_size, null, GLES30.GL_DYNAMIC_READ);
            // Unbinding here keeps the creation step from leaving the pack buffer bound.
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
            pixels = ByteBuffer.allocateDirect(pbo_size);
        }

        GLES30.glReadBuffer(GLES30.GL_BACK);
        GlSyncLock.checkGlError("glReadBuffer");

        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboIds[0]);
        GlSyncLock.checkGlError("glBindBuffer");
        PLH264Encoder.getPixelFromPBO(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 0);
        GlSyncLock.checkGlError("glReadPixels");
        long mapBegin = System.currentTimeMillis();
        // The time of this mapping is logged when debugging is enabled.
        byteBuffer = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, pbo_size, GLES30.GL_MAP_READ_BIT);
        GlSyncLock.checkGlError("glMapBufferRange");
        if (StreamingSettings.getInstance().isDebugEnabled()) {
            Log.d(TAG, "glMapBufferRange took " + (System.currentTimeMillis() - mapBegin) + "ms");
        }
        // The mapped memory is valid only until glUnmapBuffer, so the pixels are copied out first.
        pixels.clear();
        pixels.put(byteBuffer);
        pixels.flip();
        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GlSyncLock.checkGlError("glUnmapBuffer");
        // Resets the pack binding to 0, so later pixel reads in this context are not sent into
        // this buffer.
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        GlSyncLock.checkGlError("glBindBuffer 0 ");
        return pixels;
    }
}
