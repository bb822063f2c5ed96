/*
 * Turns SurfaceTexture frames into raw pixel frames for a software encoder on a dedicated Looper
 * thread. process starts that thread and posts a start message carrying the config, which builds
 * an offscreen EGL surface, a draw program, a PBO reader and a frame queue. setSurfaceTexture,
 * called on the producer's thread, posts one message per accepted frame; on the encoder thread
 * each frame is drawn, read back and filled into a queued frame. release posts stop then quit, and
 * when the loop ends run resets the shared started and ready flags under lock and tells the media
 * sink.
 */
package com.qiniu.pili.droid.streaming.av.video.soft;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qiniu.pili.droid.streaming.av.FrameQueue;
import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.gles.EglCore;
import com.qiniu.pili.droid.streaming.av.gles.EglWindowSurface;
import com.qiniu.pili.droid.streaming.av.gles.FullFrameRect;
import com.qiniu.pili.droid.streaming.av.gles.GlSyncLock;
import com.qiniu.pili.droid.streaming.av.gles.TextureProgram;
import com.qiniu.pili.droid.streaming.av.gles.TextureProgram.TextureProgramType;
import com.qiniu.pili.droid.streaming.av.video.VideoTransfer;
import com.qiniu.pili.droid.streaming.cam.PboReader;
import com.qiniu.pili.droid.streaming.common.CommonUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Draws SurfaceTexture frames into an offscreen EGL surface, reads the pixels back
 * and hands them to a frame queue for software encoding.
 */
public final class SoftTextureEncoder extends VideoTransfer {

    private static final String TAG = "RGBDataTransfer";

    /**
     * Volatile because release, process and setSurfaceTexture read it on other threads while run
     * writes it on the encoder thread.
     */
    private volatile EncoderHandler mHandler;
    private VideoTransfer.Config mConfig;

    private FullFrameRect mFullScreen;
    private EglCore mEglCore;
    private EglWindowSurface mInputWindowSurface;

    /**
     * Set to identity in prepareEncoder and not changed here, so every drawFrame call gets an
     * identity transform.
     */
    private float[] mSTMatrix = new float[16];

    private PboReader mPixelReader;
    private FrameQueue mFrameQueue;

    @Override
    public void release() {
        Log.i(TAG, "stopEncoding +");

        synchronized (lock) {
            // Without a running session there is nothing to stop, so no messages are posted.
            if (!started) {
                Log.i(TAG, "stopEncoding as not Running-");
                return;
            }
        }

        if (mHandler != null) {
            // Pending frames are discarded so stop and quit run next. A pending start stays, so stop
            // finds the frame queue that start creates.
            mHandler.removeMessages(EncoderHandler.MSG_FRAME_AVAILABLE);
            mHandler.sendMessage(mHandler.obtainMessage(EncoderHandler.MSG_STOP_RECORDING));
            mHandler.sendMessage(mHandler.obtainMessage(EncoderHandler.MSG_QUIT));
        }

        Log.i(TAG, "stopEncoding -");
    }

    @Override
    public void process(Object config) {
        if (mHandler != null) {
            // Drops every message still queued on an earlier handler, including frames, before a
            // new start is queued.
            mHandler.removeCallbacksAndMessages(null);
        }

        Log.d(TAG, "Encoder: startRecording()");
        startThread("TextureEncoder");
        // If no handler has been published, the start message is not sent and no session begins.
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(EncoderHandler.MSG_START_RECORDING, config));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setSurfaceTexture(int textureId, SurfaceTexture st, boolean invert) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
            // Counts every frame offered while ready, dropped ones included; with dropping on,
            // frames 1, 3 and 5 pass and 2 and 4 are dropped.
            frameCount++;
            // Every second incoming frame is dropped when frame dropping is enabled
            if (CommonUtils.isDropFrameEnabled() && frameCount % 2 == 0) {
                Log.d(TAG, "Drop the in frame");
                if (mConfig != null) {
                    mConfig.muxer.getStatistics().videoFramesDropped++;
                    mConfig.muxer.getStatistics().framesDropped++;
                }
                return;
            }
            // A zero-timestamp frame is neither queued nor counted in the drop statistics.
            if (st.getTimestamp() == 0) {
                Log.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
                return;
            }

            // Packs textureId into arg1, invert as 1 or 0 into arg2 and the SurfaceTexture into
            // obj, as handleMessage unpacks them; mHandler is non-null here because ready is true
            // only while run holds a published handler.
            mHandler.sendMessage(mHandler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE, textureId, invert ? 1 : 0, st));
        }
    }

    @Override
    public void run() {
        // Must come before the handler is built, since the Handler binds to this thread's Looper.
        Looper.prepare();
        synchronized (lock) {
            mHandler = new EncoderHandler(this);
            ready = true;
            lock.notify();
        }
        // Blocks until MSG_QUIT calls quit.
        Looper.loop();

        Log.d(TAG, "Encoder thread exiting");
        // Clearing both flags makes later setSurfaceTexture and release calls return early.
        synchronized (lock) {
            started = false;
            ready = false;
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            if (mediaSink != null) {
                mediaSink.onTransferStopped();
            }
        }
    }

    private void handleStartRecording(VideoTransfer.Config config) {
        frameCount = 0;
        mConfig = config;
        // The EGL setup finishes before the sink hears that transfer has started.
        prepareEncoder(config);
        if (mediaSink != null) {
            mediaSink.onTransferStarted();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void handleFrameAvailable(int textureId, SurfaceTexture st, boolean invert) {
        // These stay null when prepareEncoder failed, so frames are ignored rather than drawn.
        if (mFullScreen == null || mInputWindowSurface == null) {
            Log.i(TAG, "ERROR. handleFrameAvailable mFullScreen:" + mFullScreen + ",mInputWindowSurface:" + mInputWindowSurface);
            return;
        }

        // The program is rebuilt only when the invert flag asks for a different type, so runs of
        // frames with the same flag reuse it.
        if (!invert) {
            if (mFullScreen.getProgram().getType() != TextureProgramType.TEXTURE_EXT) {
                mFullScreen.setProgram(new TextureProgram(TextureProgramType.TEXTURE_EXT));
            }
        } else {
            if (mFullScreen.getProgram().getType() != TextureProgramType.TEXTURE_EXT_FILT_CUSTOM) {
                mFullScreen.setProgram(new TextureProgram(TextureProgramType.TEXTURE_EXT_FILT_CUSTOM));
            }
        }


        // When the queue gives no frame, the texture is not drawn or read at all.
        final PLAVFrame targetFrame = mFrameQueue.acquireFrame();

        if (targetFrame != null) {
            // Drawing and readback run as one step with respect to any other code holding
            // GlSyncLock.lock.
            synchronized (GlSyncLock.lock) {
                mFullScreen.drawFrame(textureId, invert, mSTMatrix);

                ByteBuffer encodeBuffer = mPixelReader.readPixels(mInputWindowSurface.getWidth(), mInputWindowSurface.getHeight());
                // The frame takes the whole buffer capacity as its size and the SurfaceTexture
                // timestamp as its time.
                targetFrame.fillFrame(encodeBuffer, encodeBuffer.capacity(), st.getTimestamp());
            }
            mFrameQueue.releaseFrame(targetFrame);
        }
    }

    private void handleStopRecording() {
        Log.d(TAG, "handleStopRecording");
        if (mHandler != null) {
            // Removes frame messages posted after release's own removal, before the GL objects go
            // away.
            mHandler.removeMessages(EncoderHandler.MSG_FRAME_AVAILABLE);
        }
        frameCount = 0;
        // The queue is emptied and marked stopped before releaseEncoder destroys it.
        mFrameQueue.clear();
        mFrameQueue.setStopped(true);
        releaseEncoder();
    }

    private void prepareEncoder(Config config) {
        // Each session gets a fresh queue built from its config.
        mFrameQueue = new SoftFrameBuffer(config);
        Matrix.setIdentityM(mSTMatrix, 0);

        try {
            // A failure at any step is only logged; fields from that step onward stay null, which
            // handleFrameAvailable checks.
            mEglCore = new EglCore(config.tag, 0);
            mInputWindowSurface = new EglWindowSurface(mEglCore, config.width, config.height);
            // Binds the context on the encoder thread, where every later draw and readback runs.
            mInputWindowSurface.makeCurrent();

            mFullScreen = new FullFrameRect(new TextureProgram(TextureProgramType.TEXTURE_EXT), false);
            mPixelReader = new PboReader();
        } catch (Exception e) {
            Log.w(TAG, "exception:" + e.getMessage());
        }
    }

    private void releaseEncoder() {
        Log.i(TAG, "releaseEncoder");
        // The EglCore is released last, after the surface and program made from it.
        mFrameQueue.destroy();

        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    public static class EncoderHandler extends Handler {
        public static final int MSG_START_RECORDING = 0;
        public static final int MSG_STOP_RECORDING = 1;
        public static final int MSG_FRAME_AVAILABLE = 2;
        public static final int MSG_QUIT = 5;
        /**
         * Held weakly so queued messages do not keep the encoder alive; once it is collected,
         * messages are logged and ignored.
         */
        private WeakReference<SoftTextureEncoder> mEncoder;


        public EncoderHandler(SoftTextureEncoder encoder) {
            mEncoder = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            Object obj = inputMessage.obj;

            SoftTextureEncoder encoder = mEncoder.get();
            if (encoder == null) {
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_START_RECORDING:
                    encoder.handleStartRecording((VideoTransfer.Config) obj);
                    break;
                case MSG_STOP_RECORDING:
                    encoder.handleStopRecording();
                    break;
                case MSG_FRAME_AVAILABLE:
                    encoder.handleFrameAvailable(inputMessage.arg1, (SurfaceTexture) obj, inputMessage.arg2 == 1);
                    break;
                case MSG_QUIT:
                    // Ends Looper.loop in run, which then runs its cleanup block.
                    Looper.myLooper().quit();
                    break;
                default:
                    // An unknown code throws on the encoder thread.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }
}
