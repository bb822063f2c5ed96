/*
 * Mutes or unmutes the microphone and the music stream through the system AudioManager. Each
 * method looks up the AudioManager again from the given Context and keeps no state between calls.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {

    private final int DEFAULT_SOUND_LEVEL = 10;

    public void setMicMuteState(Context context, boolean muteState) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setMicrophoneMute(muteState);
    }

    public void setSpeakerMuteState(Context context, boolean muteState) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Unmuting always sets the fixed level of 10 rather than the level in use before muting;
        // the flags argument of 0 requests no volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, muteState ? 0 : DEFAULT_SOUND_LEVEL, 0);
    }
}
