/*
 * Plays 16-bit PCM through a streaming AudioTrack built from an AudioConfig. The order is
 * construct, start, feed short arrays with write, then stop, which frees the track permanently.
 */
package com.quaberix.audiostreamengine.soundapi.device;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.quaberix.audiostreamengine.soundapi.config.AudioConfig;

public class AudioPlayer implements IAudioDevice {

    private AudioTrack mAudioTrack;
    private AudioConfig config;

    public AudioPlayer(AudioConfig config) {
        this.config = config;
        // The buffer size argument is in bytes, so it is samples times bytes per sample: 320 × 2 =
        // 640 with the defaults. MODE_STREAM means audio arrives through repeated write calls.
        mAudioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                config.sampleRate(),
                config.playChannelFormat(),
                config.audioEncoding(),
                config.bufferSize() * config.bytePerPackage(),
                AudioTrack.MODE_STREAM
        );
    }

    public AudioConfig getConfig() {
        return config;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int getId() {
        return mAudioTrack != null ? mAudioTrack.getAudioSessionId() : -1;
    }

    @Override
    public void start() {
        mAudioTrack.play();
    }

    /**
     * Stop releases the track, so start and write need a new instance afterwards, and getId
     * returns -1.
     */
    @Override
    public void stop() {
        if (mAudioTrack != null) {
            // The track is stopped before it is released so playback halts before its resources
            // are freed; nulling the field makes a second stop do nothing.
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Writes all of sData.
     */
    public void write(short[] sData) {
        mAudioTrack.write(sData, 0, sData.length);
    }

}
