// Renderer stand-in for the streaming SDK's offscreen EGL surface (not rebuilt here): it keeps the
// size that pixels are read back at.
package com.qiniu.pili.droid.streaming.av.gles;

public class EglWindowSurface {

    private final int width;
    private final int height;

    public EglWindowSurface(EglCore eglCore, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void makeCurrent() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
    }
}
