// Stand-in for the streaming SDK's media sink (not served anywhere here): it is told when a video
// transfer starts and stops.
package com.qiniu.pili.droid.streaming.av;

public interface MediaSink {

    void onTransferStarted();

    void onTransferStopped();
}
