/*
 * Runs a dedicated looper thread that passes each video frame through a native beauty filter and
 * then forwards the same frame object to an encoder handler. The constructor that takes a handler
 * starts the thread and blocks until the thread's message handler exists. After that, sendFrame
 * queues frames, and stopFilter drops pending work, then queues filter release followed by loop
 * exit. The no-argument constructor starts no thread and is only used to fetch fragment shader
 * source from native code. The running, ready and handler fields are set under lock by both the
 * caller and the processing thread.
 */
package com.qiniu.pili.droid.streaming.processing.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qiniu.pili.droid.streaming.SharedLibraryNameHelper;
import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.video.soft.SoftVideoEncoder;
import com.qiniu.pili.droid.streaming.core.StreamingSettings;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public final class NativeImageProcessing extends Thread {
    private static final String TAG = "NativeImageProcessing";

    /**
     * Runs the library load when the class is first initialised, so it happens before any native
     * method below can be called.
     */
    public final static boolean libraryLoaded = SharedLibraryNameHelper.getInstance().loadLibrary();
    private SoftVideoEncoder.EncoderHandler outputHandler;
    private ProcessingHandler handler;
    private Object lock = new Object();
    /**
     * True from the start request until run's looper has returned; it prevents a second thread
     * from starting.
     */
    boolean running = false;
    /**
     * Becomes true once run has created the handler, and false again when stopFilter is called or
     * the loop ends.
     */
    boolean ready = false;

    public NativeImageProcessing() {
        Log.i(TAG, "Native image processing initialized for getting shader.");
    }

    public NativeImageProcessing(SoftVideoEncoder.EncoderHandler outputHandler) {
        this.outputHandler = outputHandler;
        startThread();
        Log.i(TAG, "Native image processing thread started.");
    }

    /**
     * Waits on lock until run has created the handler, so sendFrame sees a non-null handler once
     * the constructor returns; a second call while running only logs a warning.
     */
    private void startThread() {
        synchronized (lock) {
            if (running == false) {
                running = true;
                Thread pcsThread = new Thread(this, "NativeImageProcessing");
                pcsThread.setPriority(Thread.MAX_PRIORITY);
                pcsThread.start();
                // Waits in a loop so an early wakeup or an interrupt just leads to another wait
                // until ready is set.
                while (ready == false) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            } else {
                Log.w(TAG, "Processing thread running when start requested");
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Frames sent before the thread is up or after shutdown are dropped without notice, because
     * handler is null then.
     */
    public void sendFrame(PLAVFrame frame) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(PROCESS_FRAME, frame));
        }
    }

    /**
     * Removing callbacks first discards queued frames; the release is queued before the quit so
     * native terminate runs on the processing thread before its looper stops.
     */
    public void stopFilter() {
        if (handler != null) {
            Log.i(TAG, "Terminate filter.");
            synchronized (lock) {
                ready = false;
            }
            handler.removeCallbacksAndMessages(null);
            handler.sendMessage(handler.obtainMessage(RELEASE_FILTER));
            handler.sendMessage(handler.obtainMessage(QUIT));
        }
    }

    public String getExtShader() {
        return getExtFragmentShader();
    }

    public String getShader() {
        return getFragmentShader();
    }

    @Override
    public void run() {
        Log.d(TAG, "Starting looper");
        Looper.prepare();
        synchronized (lock) {
            // The handler is created after Looper.prepare, so it binds to this thread's looper and
            // all its messages run here.
            handler = new ProcessingHandler(this);
            lock.notify();
            ready = true;
        }
        Looper.loop();
        // Reached only after QUIT stops the loop; resetting running allows startThread to launch a
        // new thread later.
        synchronized (lock) {
            running = false;
            ready = false;
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Log.d(TAG, "shutting down looper");
    }

    private void processFrame(PLAVFrame frame) {
        // The native call takes the frame's buffer and current size and returns nothing, so the
        // frame passed on below is the same object.
        addBeautyFilter(frame.mBuffer, frame.mCurrentWidth, frame.mCurrentHeight);
        // hand the processed frame on to the output handler (message 1)
        outputHandler.sendMessage(outputHandler.obtainMessage(1, frame));
    }

    private void releaseFilter() {
        terminate();
    }

    private final static int PROCESS_FRAME = 0;
    private final static int RELEASE_FILTER = 1;
    private final static int QUIT = 2;

    /**
     * Holds the processing object weakly so that queued messages do not keep it alive; once it has
     * been collected, messages are ignored.
     */
    public static class ProcessingHandler extends Handler {
        private WeakReference<NativeImageProcessing> processingRef;

        public ProcessingHandler(NativeImageProcessing processing) {
            processingRef = new WeakReference<>(processing);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;

            if (processingRef.get() != null) {
                if (StreamingSettings.getInstance().isVerboseLogEnabled()) {
                    Log.i(TAG, "what:" + what + ",obj:" + obj);
                }
                switch (what) {
                    case PROCESS_FRAME:
                        processingRef.get().processFrame((PLAVFrame) obj);
                        break;
                    case RELEASE_FILTER:
                        processingRef.get().releaseFilter();
                        break;
                    case QUIT:
                        // Quitting this thread's looper makes Looper.loop in run return and its
                        // cleanup block execute.
                        Looper.myLooper().quit();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private native void addBeautyFilter(ByteBuffer in, int width, int height);

    private native String getFragmentShader();

    private native String getExtFragmentShader();

    private native void terminate();
}
