/*
 * Plays incoming PCM bytes on an AudioPlayer built from the config. onBefore creates and starts
 * the player, and each write converts bytes to shorts, passes them to the watcher, then to the
 * player. onAfter stops and drops the player, so write works only between onBefore and onAfter.
 */
package com.quaberix.audiostreamengine.soundapi.targets;

import com.quaberix.audiostreamengine.LogAdapter;
import com.quaberix.audiostreamengine.soundapi.Util;
import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;
import com.quaberix.audiostreamengine.soundapi.device.AudioPlayer;

public class PlayerDeviceTarget implements IAudioDeviceTarget, AudioDataWatcher {

    //////////////////////
    //      Inner       //
    ////////////////////

    private AudioPlayer player;

    ///////////////////////
    //      Public       //
    //////////////////////

    public PlayerDeviceTarget(AudioConfig config) {
        this.config = config;
        // With the target itself as the default watcher, whose onNewData is empty, write can
        // always call the watcher without a null check.
        this.watcher = this;
    }

    public void setWatcher(AudioDataWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public int getBufferSize() {
        return config.bufferSize();
    }

    @Override
    public void onBefore() {
        LogAdapter.d("PlayerDeviceTarget initialize \"AudioPlayer\"");
        player = new AudioPlayer(config);
        player.start();
    }

    public void write(byte[] data) {
        short[] audioData = Util.byte2short(data);
        // The watcher sees each block before playback, so it can observe the samples that reach
        // the player.
        watcher.onNewData(audioData);
        writeToPlayer(audioData);
    }

    @Override
    public void onAfter() {
        LogAdapter.d("PlayerDeviceTarget de-initialize \"AudioPlayer\"");
        // The null check makes a repeated onAfter, or one without a prior onBefore, do nothing.
        if (null != player) {
            player.stop();
            player = null;
        }
    }

    @Override
    public void onNewData(short[] data) { }

    ///////////////////////////
    //      Protected       //
    /////////////////////////

    protected void writeToPlayer(short[] data) {
        // Subclasses can override this to redirect the converted samples.
        player.write(data);
    }

    ///////////////////////
    //      Private     //
    //////////////////////

    private AudioConfig config;
    private AudioDataWatcher watcher;

}
