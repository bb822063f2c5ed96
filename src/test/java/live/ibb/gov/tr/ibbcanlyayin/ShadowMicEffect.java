/*
 * Robolectric shadow for AudioEffect that records each effect whose native setup runs, so a test
 * can count the effects and check whether they are enabled. The list is static and shared across
 * tests, so a test must clear it before counting.
 */
package live.ibb.gov.tr.ibbcanlyayin;

import android.media.audiofx.AudioEffect;
import android.os.Parcel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * The microphone's effects: keeps those set up.
 */
@Implements(AudioEffect.class)
public class ShadowMicEffect extends ShadowAudioEffect {
    public static final List<AudioEffect> created = new CopyOnWriteArrayList<>();

    @RealObject
    private AudioEffect effect;

    @Implementation
    protected int native_setup(Object weakSelf, String type, String uuid, int priority, int audioSession,
                               int deviceType, String deviceAddress, int[] id, Object[] desc,
                               Parcel attributionSource, boolean probe) {
        // Records the real effect object and returns SUCCESS in place of native setup, so
        // construction does not fail.
        created.add(effect);
        return AudioEffect.SUCCESS;
    }
}
