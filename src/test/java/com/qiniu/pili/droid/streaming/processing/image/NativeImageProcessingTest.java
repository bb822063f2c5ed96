/*
 * Checks that NativeImageProcessing loads its native library and passes a frame to the encoder
 * handler as message 1 holding the same frame object. It also checks that these pixel bytes come
 * out unchanged and that processing stops when asked.
 */
package com.qiniu.pili.droid.streaming.processing.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.qiniu.pili.droid.streaming.av.common.PLAVFrame;
import com.qiniu.pili.droid.streaming.av.video.soft.SoftVideoEncoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeImageProcessingTest {

    @Test
    public void framesPassTheNativeFilterToTheEncoderUntilStopped() throws Exception {
        assertTrue(NativeImageProcessing.libraryLoaded);
        List<Message> received = new ArrayList<>();
        SoftVideoEncoder.EncoderHandler encoder = new SoftVideoEncoder.EncoderHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after dispatch, so a copy is kept.
                received.add(Message.obtain(msg));
            }
        };
        NativeImageProcessing processing = new NativeImageProcessing(encoder);
        assertTrue(processing.isReady());

        byte[] pixels = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        PLAVFrame frame = new PLAVFrame(ByteBuffer.allocateDirect(16), 2, 2);
        // flip sets position 0 and limit 16, so the 2 by 2 frame, 4 bytes a pixel, is readable.
        frame.mBuffer.put(pixels).flip();
        processing.sendFrame(frame);
        // Sleeps and idles the main looper in turns, up to about five seconds, because the handler
        // runs there.
        for (int i = 0; i < 250 && received.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, received.size());
        assertEquals(1, received.get(0).what);
        assertSame(frame, received.get(0).obj);
        byte[] after = new byte[16];
        // duplicate reads the bytes without moving the frame buffer's own position.
        frame.mBuffer.duplicate().get(after);
        assertArrayEquals(pixels, after);

        processing.stopFilter();
        // running is polled for up to about five seconds before the final checks.
        for (int i = 0; i < 250 && processing.running; i++) Thread.sleep(20);
        assertFalse(processing.running);
        assertFalse(processing.isReady());
    }
}
