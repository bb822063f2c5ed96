// Stand-in for the player SDK's QoS reporter (not served anywhere here): only the play sampling
// interval that QosManager reads.
package com.qiniu.pili.droid.report.core;

public final class QosReporter {

    /**
     * Seconds between two play samples.
     */
    private static final int SAMPLE_INTERVAL_PLAY = 60;

    private QosReporter() {
    }

    public static int getSampleIntervalPlay() {
        return SAMPLE_INTERVAL_PLAY;
    }
}
