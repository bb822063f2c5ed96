/*
 * Base for video stages that run on their own thread. Subclasses implement process and release,
 * and may override the no-op hooks for surface textures, raw frame data, pausing and the input
 * surface. Config bundles the encoding parameters, with one constructor for each kind of input.
 * startThread starts the subclass's run on a max-priority thread and blocks the caller under lock
 * until ready becomes true. The worker must set ready and notify on lock, or the caller waits
 * forever.
 */
package com.qiniu.pili.droid.streaming.av.video;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.SharedLibraryNameHelper;
import com.qiniu.pili.droid.streaming.WatermarkSetting;
import com.qiniu.pili.droid.streaming.av.MediaSink;
import com.qiniu.pili.droid.streaming.av.muxer.Muxer;
import com.qiniu.pili.droid.streaming.common.CommonUtils;

public abstract class VideoTransfer implements Runnable {
    protected final Object lock = new Object();
    protected volatile boolean started;
    protected volatile boolean ready;
    protected CameraStreamingSetting.VIDEO_FILTER_TYPE filterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    protected MediaSink mediaSink;
    protected long frameCount = 0;

    public static final class Config {
        public final Muxer muxer;
        public final int frameRate;
        public final int width;
        public final int height;
        public final int frameSize;
        public final int bitrate;
        public final boolean flipped;
        public final boolean softwareEncode;
        public final WatermarkSetting watermark;
        public final Object tag;
        public final Object extra;

        public Config(Muxer muxer, int srcWidth, int srcHeight, int encodingOrientation, boolean isFlipped, int bitrate, WatermarkSetting watermark, Object tag, Object extra) {
            // The frame rate here is fixed at 1.
            this.frameRate = 1;
            this.muxer = muxer;
            this.width = srcWidth;
            this.height = srcHeight;
            // Four bytes per pixel: 1280x720 gives 3,686,400 bytes.
            this.frameSize = srcWidth * srcHeight * 4;
            this.bitrate = bitrate;
            this.flipped = isFlipped;
            // Software encoding is chosen only when CommonUtils reports the orientation as rotated
            // and the output is not flipped.
            this.softwareEncode = CommonUtils.isRotated(encodingOrientation) && !isFlipped;
            Log.i("VideoTransfer", "srcWidth:" + srcWidth + ",srcHeight:" + srcHeight + ",srcSize:" + frameSize);
            this.watermark = watermark;
            this.tag = tag;
            this.extra = extra;
        }

        public Config(Muxer muxer, int srcWidth, int srcHeight, int encodingOrientation, boolean isFlipped, int bitrate, int fps, WatermarkSetting watermark) {
            this.frameRate = fps;
            this.muxer = muxer;
            this.width = srcWidth;
            this.height = srcHeight;
            // Twelve bits per pixel: 1280x720 gives 1280*720*3/2 = 1,382,400 bytes.
            this.frameSize = srcWidth * srcHeight * 3 / 2;
            this.bitrate = bitrate;
            this.flipped = isFlipped;
            this.softwareEncode = CommonUtils.isRotated(encodingOrientation) && !isFlipped;
            Log.i("VideoTransfer", "srcWidth:" + srcWidth + ",srcHeight:" + srcHeight + ",srcSize:" + frameSize);
            this.watermark = watermark;
            this.tag = null;
            this.extra = null;
        }

        /**
         * Sizes and bitrate are zero and software encoding is off, so this form carries only the
         * muxer, flip flag, watermark and the opaque tag and extra.
         */
        public Config(Muxer muxer, boolean isFlipped, Object tag, Object extra, WatermarkSetting watermark) {
            this.frameRate = 1;
            this.muxer = muxer;
            this.width = 0;
            this.height = 0;
            this.frameSize = 0;
            this.bitrate = 0;
            this.softwareEncode = false;
            this.flipped = isFlipped;
            this.watermark = watermark;
            this.tag = tag;
            this.extra = extra;
        }
    }

    /**
     * The default ignores the texture; subclasses that draw from a SurfaceTexture override it.
     */
    public void setSurfaceTexture(int textureId, SurfaceTexture surfaceTexture, boolean enable) {
        return;
    }

    /**
     * The default drops the frame data and its timestamp.
     */
    public void feedData(byte[] data, long ts) {
        return;
    }

    public void setPaused(boolean paused) {
        return;
    }

    public abstract void process(Object args);

    /**
     * Null means this stage offers no input surface.
     */
    public Surface getInputSurface() {
        return null;
    }

    public void setMediaSink(MediaSink mediaSink) {
        this.mediaSink = mediaSink;
    }

    public abstract void release();

    public boolean isReady() {
        // The flag is read under the same lock that startThread waits on.
        synchronized (lock) {
            return ready;
        }
    }

    public void setFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        if (!SharedLibraryNameHelper.isLoaded(true)) {
        }
    }

    protected void startThread(String name) {
        synchronized (lock) {
            // A repeated call neither starts a second thread nor waits for readiness.
            if (started) {
                Log.w("VideoTransfer", "Encoding thread running when start requested");
                return;
            }
            // The flag is set while the lock is held, so a second caller that gets the lock after
            // this one sees it and returns early.
            started = true;
            Thread encoderThread = new Thread(this, name);
            encoderThread.setPriority(Thread.MAX_PRIORITY);
            encoderThread.start();
            // Block until the started thread signals it is ready
            while (!ready) {
                try {
                    // wait releases the lock so the worker can take it to set ready. An interrupt
                    // is swallowed and the loop goes on waiting.
                    lock.wait();
                } catch (InterruptedException ie) {
                }
            }
        }
    }
}
