package com.quaberix.audiostreamengine.soundapi.targets;

import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import com.quaberix.audiostreamengine.LogAdapter;
import com.quaberix.audiostreamengine.soundapi.Util;
import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;
import com.quaberix.audiostreamengine.soundapi.device.AudioRecorder;

/**
 * Captures audio from an AudioRecorder. Each buffer read is shown to the watcher as shorts, then
 * returned as bytes.
 */
public class RecorderDeviceTarget implements IAudioDeviceTarget, AudioDataWatcher {

    ///////////////////////
    //      Inner       //
    //////////////////////

    private AudioRecorder recorder;
    private NoiseSuppressor noiseSuppressor;
    private AutomaticGainControl gainControl;

    ///////////////////////
    //      Public      //
    //////////////////////

    public RecorderDeviceTarget(AudioConfig config) {
        this.config = config;
        // By default the target is its own watcher, which makes onNewData a no-op until setWatcher
        // replaces it.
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
        LogAdapter.d("RecorderDeviceTarget initialize \"AudioRecorder\"");
        recorder = new AudioRecorder(config);
        // Enable audio effects if there is support for them
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ){
            // Both effects are bound to the recorder's id, so they can only be created after the
            // AudioRecorder exists. Here they are set up before recording starts.
            // create gives null where the device lacks the effect.
            noiseSuppressor = NoiseSuppressor.create(recorder.getId());
            if (null != noiseSuppressor)
                noiseSuppressor.setEnabled(true);
        }
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ){
            gainControl = AutomaticGainControl.create(recorder.getId());
            if (null != gainControl)
                gainControl.setEnabled(true);
        }
        recorder.start();
    }

    /**
     * The watcher gets the short samples before they are converted to bytes. Calling this before
     * onBefore or after onAfter fails on a null recorder.
     */
    public byte[] read() {
        short[] data = readFromRecorder();
        watcher.onNewData(data);
        return Util.short2byte(data);
    }

    @Override
    public void onAfter() {
        LogAdapter.d("RecorderDeviceTarget de-initialize \"AudioRecorder\"");
        // The null checks make a repeated onAfter, or one without a matching onBefore, do nothing.
        if (null != noiseSuppressor) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        if (null != gainControl) {
            gainControl.release();
            gainControl = null;
        }
        if (null != recorder) {
            recorder.stop();
            recorder = null;
        }
    }

    @Override
    public void onNewData(short[] data) { }

    /////////////////////////
    //      Protected     //
    ///////////////////////

    protected short[] readFromRecorder() {
        return recorder.read();
    }

    ////////////////////////
    //      Private      //
    //////////////////////

    private AudioConfig config;
    private AudioDataWatcher watcher;

}
