/*
 * Holds the settings that describe an incoming video source: size, rotation, mirroring and pixel
 * format. Each setter stores its value and returns the same instance so calls can be chained, and
 * the getters read the stored values back unchanged.
 */
package com.qiniu.pili.droid.streaming;

public final class VideoSourceConfig {
    public static final int SRC_FMT_ABGA = 1;
    public static final int SRC_FMT_NV21 = 2;
    public static final int SRC_FMT_I420 = 3;
    private int width;
    private int height;
    private int rotation;
    private boolean isMirror;
    /**
     * Defaults to NV21 when setVideoSourceFormat is never called.
     */
    private int srcFmt = SRC_FMT_NV21;

    /**
     * No range check is made, so zero or negative sizes are stored as given.
     */
    public VideoSourceConfig setVideoSourceSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public VideoSourceConfig setVideoSourceRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public VideoSourceConfig setVideoSourceMirror(boolean mirror) {
        this.isMirror = mirror;
        return this;
    }

    public VideoSourceConfig setVideoSourceFormat(int fmt) {
        // Only the three SRC_FMT constants are accepted; passing 4, for example, throws and leaves
        // srcFmt at its earlier value.
        if (fmt == SRC_FMT_ABGA || fmt == SRC_FMT_NV21 || SRC_FMT_I420 == fmt) {
            this.srcFmt = fmt;
        } else {
            throw new IllegalArgumentException("Invalid parameters, unsupported format !");
        }

        return this;
    }

    public int getSourceWidth() {
        return this.width;
    }

    public int getSourceHeight() {
        return this.height;
    }

    public int getRotation() {
        return this.rotation;
    }

    public boolean isMirror() {
        return this.isMirror;
    }

    public int getSourceFormat() {
        return this.srcFmt;
    }
}
