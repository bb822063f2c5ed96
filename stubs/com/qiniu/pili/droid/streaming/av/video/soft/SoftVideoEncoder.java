// Stand-in for the streaming SDK's software H.264 encoder (a codec, not rebuilt here): only its
// input handler, a plain Handler that receives the processed frames.
package com.qiniu.pili.droid.streaming.av.video.soft;

import android.os.Handler;
import android.os.Looper;

public class SoftVideoEncoder {

    public static class EncoderHandler extends Handler {
        public EncoderHandler(Looper looper) {
            super(looper);
        }
    }
}
