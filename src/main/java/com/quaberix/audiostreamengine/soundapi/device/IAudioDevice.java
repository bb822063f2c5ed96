/*
 * Common lifecycle for the recorder and player: session id, start and stop.
 */
package com.quaberix.audiostreamengine.soundapi.device;

public interface IAudioDevice {

    int getId();

    void start();

    void stop();

}
