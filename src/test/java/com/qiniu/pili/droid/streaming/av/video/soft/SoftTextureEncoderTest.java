/*
 * Runs SoftTextureEncoder under Robolectric with GLES30 shadowed, feeding it fake camera frames
 * and reading its private frame queue. The first test follows a frame from setSurfaceTexture into
 * the queue and then through a release. The second releases right after process and checks that
 * the worker still stops.
 */
package com.qiniu.pili.droid.streaming.av.video.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.SurfaceTexture;

import com.qiniu.pili.droid.streaming.av.FrameQueue;
import com.qiniu.pili.droid.streaming.av.MediaSink;
import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.gles.ShadowGLES30;
import com.qiniu.pili.droid.streaming.av.muxer.Muxer;
import com.qiniu.pili.droid.streaming.av.video.VideoTransfer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES30.class)
public class SoftTextureEncoderTest {

    /**
     * The camera's part: a frame with the given timestamp.
     */
    private static SurfaceTexture cameraFrame(long timestamp) {
        // Overrides getTimestamp so the frame carries a chosen presentation time.
        return new SurfaceTexture(1) {
            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 250 tries, about five seconds, and fails if the condition
        // never holds.
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @Test
    public void timedFramesAreReadBackIntoTheQueue() throws Exception {
        boolean[] sink = new boolean[2];
        SoftTextureEncoder encoder = new SoftTextureEncoder();
        encoder.setMediaSink(new MediaSink() {
            @Override
            public void onTransferStarted() {
                sink[0] = true;
            }

            @Override
            public void onTransferStopped() {
                sink[1] = true;
            }
        });
        encoder.process(new VideoTransfer.Config(new Muxer(), 4, 2, 0, false, 1000, null, null, null));
        // Ready right after process, while the sink's started callback arrives later, hence the
        // wait.
        assertTrue(encoder.isReady());
        waitFor(() -> sink[0]);
        // Reflection reaches the private queue so the test can read the frames the encoder fills.
        Field queueField = SoftTextureEncoder.class.getDeclaredField("mFrameQueue");
        queueField.setAccessible(true);
        FrameQueue queue = (FrameQueue) queueField.get(encoder);

        // The first call, with false, puts no frame in the queue; only the second, with true,
        // does, and that frame carries the second timestamp.
        encoder.setSurfaceTexture(5, cameraFrame(0), false);
        encoder.setSurfaceTexture(5, cameraFrame(123456789L), true);
        PLAVFrame[] filled = new PLAVFrame[1];
        waitFor(() -> (filled[0] = queue.pollFrame()) != null);
        assertEquals(123456789L, filled[0].mPresentationTimeUs);
        // 4 by 2 pixels at 4 bytes each gives 32 bytes, each equal to the value the GLES30 shadow
        // returns on readback.
        assertEquals(4 * 2 * 4, filled[0].mSize);
        for (int i = 0; i < filled[0].mSize; i++) assertEquals(ShadowGLES30.PIXEL, filled[0].mBuffer.get(i));
        // Exactly one frame was produced.
        assertNull(queue.pollFrame());

        encoder.release();
        waitFor(() -> sink[1]);
        assertFalse(encoder.isReady());
        // After release, the queue hands out no frame.
        assertNull(queue.acquireFrame());
    }

    @Test
    public void releasedRightAfterProcessStopsTheThread() throws Exception {
        // The start is still queued when release runs in most rounds; a few rounds make that sure.
        for (int round = 0; round < 5; round++) {
            boolean[] stopped = new boolean[1];
            SoftTextureEncoder encoder = new SoftTextureEncoder();
            encoder.setMediaSink(new MediaSink() {
                @Override
                public void onTransferStarted() {
                }

                @Override
                public void onTransferStopped() {
                    stopped[0] = true;
                }
            });
            encoder.process(new VideoTransfer.Config(new Muxer(), 4, 2, 0, false, 1000, null, null, null));
            encoder.release();
            waitFor(() -> stopped[0]);
            assertFalse(encoder.isReady());
        }
    }
}
