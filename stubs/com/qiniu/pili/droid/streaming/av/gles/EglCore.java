// Renderer stand-in for the streaming SDK's EGL context (not rebuilt here): it holds no context.
package com.qiniu.pili.droid.streaming.av.gles;

public class EglCore {

    public EglCore(Object sharedContext, int flags) {
    }

    public void release() {
    }
}
