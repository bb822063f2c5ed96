/*
 * Checks frame skipping in the FpsController singleton, enabled and disabled.
 */
package com.qiniu.pili.droid.streaming.av.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FpsControllerTest {

    @Test
    public void skipsFramesCloserThanEightyPercentOfTheInterval() throws Exception {
        FpsController controller = FpsController.getInstance();
        controller.setEnabled(true);
        // At 500 ms the skip window is 80 percent of it, 400 ms. The frame right after an accepted
        // one is skipped, while one 420 ms later passes.
        controller.setGofInMs(500);
        assertFalse(controller.shouldSkipFrame());
        assertTrue(controller.shouldSkipFrame());
        Thread.sleep(420);
        assertFalse(controller.shouldSkipFrame());
        assertTrue(controller.shouldSkipFrame());

        // Once disabled, no frame is skipped.
        controller.setEnabled(false);
        assertFalse(controller.shouldSkipFrame());
    }
}
