// Stand-in for the streaming SDK's camera settings (not served anywhere here): only the video
// filter type that the video transfer keeps.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_NONE
    }
}
