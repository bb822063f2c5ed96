// Stand-in for the streaming SDK's muxer (not served anywhere here): only the statistics that the
// video transfer counts dropped frames in.
package com.qiniu.pili.droid.streaming.av.muxer;

public class Muxer {

    public static class Statistics {
        public int videoFramesDropped;
        public int framesDropped;
    }

    private final Statistics statistics = new Statistics();

    public Statistics getStatistics() {
        return statistics;
    }
}
