/*
 * Throttles frames by wall-clock spacing through one shared instance. When enabled,
 * shouldSkipFrame reports a frame as skippable if it comes sooner than the threshold set by
 * setGofInMs after the last accepted frame. setGofInMs also clears the last time, so the next
 * frame is always accepted.
 */
package com.qiniu.pili.droid.streaming.av.video;

import android.util.Log;

public final class FpsController {
    private boolean enabled = false;
    private int gofInMs;
    private long lastFrameTime;

    private static class Holder {
        private static final FpsController instance = new FpsController();
    }

    public static FpsController getInstance() {
        return Holder.instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean shouldSkipFrame() {
        if (enabled) {
            int ts = (int) (System.currentTimeMillis() - lastFrameTime);
            // A zero lastFrameTime marks the first frame after a reset, so it is kept. For
            // example, an interval of 100 gives a threshold of 80, and a frame 50 ms after the
            // last kept one is skipped.
            if (lastFrameTime != 0 && ts < gofInMs) {
                return true;
            } else {
                // Only accepted frames move the reference time.
                lastFrameTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    public void setGofInMs(int gofInMs) {
        lastFrameTime = 0;
        // Frames arriving within 80% of the given interval are skipped
        this.gofInMs = (int) (gofInMs * 0.8f);
        Log.i("FPSController", "mVideoGofInMs:" + this.gofInMs);
    }
}
