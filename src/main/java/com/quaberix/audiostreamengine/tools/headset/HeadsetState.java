/*
 * Headset plug states with int codes: 0 unplugged, 1 plugged, -1 unknown.
 */
package com.quaberix.audiostreamengine.tools.headset;

public enum HeadsetState {
    UNPLUGGED(0),
    PLUGGED(1),
    UNKNOWN(-1);

    private int value;
    HeadsetState(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
