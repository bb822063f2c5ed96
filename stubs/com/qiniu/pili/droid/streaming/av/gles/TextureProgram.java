// Renderer stand-in for the streaming SDK's shader program (not rebuilt here): it keeps its type.
package com.qiniu.pili.droid.streaming.av.gles;

public class TextureProgram {

    public enum TextureProgramType {
        TEXTURE_EXT, TEXTURE_EXT_FILT_CUSTOM
    }

    private final TextureProgramType type;

    public TextureProgram(TextureProgramType type) {
        this.type = type;
    }

    public TextureProgramType getType() {
        return type;
    }
}
