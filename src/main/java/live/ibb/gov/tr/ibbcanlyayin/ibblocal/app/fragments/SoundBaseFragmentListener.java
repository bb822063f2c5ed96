/*
 * Callback through which an implementer receives a ready request carrying an audio data watcher.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments;

import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;

public interface SoundBaseFragmentListener {

    public void onReadyRequest(AudioDataWatcher watcher);

}
