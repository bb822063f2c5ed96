// Stand-in for the streaming SDK's native H.264 encoder (a codec, not rebuilt here): only the read
// of the drawn pixels into the bound pixel pack buffer.
package com.qiniu.pili.droid.streaming.av.encoder;

import android.opengl.GLES30;

public final class PLH264Encoder {

    private PLH264Encoder() {
    }

    public static void getPixelFromPBO(int x, int y, int width, int height, int format, int type, int offset) {
        GLES30.glReadPixels(x, y, width, height, format, type, offset);
    }
}
