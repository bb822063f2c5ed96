// Renderer stand-in for the streaming SDK's full-frame quad (not rebuilt here): it holds the
// program and draws nothing.
package com.qiniu.pili.droid.streaming.av.gles;

public class FullFrameRect {

    private TextureProgram program;

    public FullFrameRect(TextureProgram program, boolean flipped) {
        this.program = program;
    }

    public TextureProgram getProgram() {
        return program;
    }

    public void setProgram(TextureProgram program) {
        this.program = program;
    }

    public void drawFrame(int textureId, boolean invert, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
        program = null;
    }
}
