// Stand-in for the streaming SDK's settings (not served anywhere here): the log switches, both off.
package com.qiniu.pili.droid.streaming.core;

public final class StreamingSettings {

    private static final StreamingSettings INSTANCE = new StreamingSettings();

    private StreamingSettings() {
    }

    public static StreamingSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isVerboseLogEnabled() {
        return false;
    }
}
