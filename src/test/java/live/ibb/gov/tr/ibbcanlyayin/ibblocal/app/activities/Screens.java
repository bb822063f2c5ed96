/*
 * Shared helpers for the screen tests. One supplies a synthetic microphone that feeds a known tone
 * through Robolectric's AudioRecord shadow. Another is a polling wait that also advances the main
 * looper. Others look up what the NsdManager shadow holds for a registered broadcast. broadcast()
 * chains these: grant RECORD_AUDIO, install the tone, open BroadcastActivity, submit a name and
 * wait for its NSD registration. Tests compare received audio against sample() to show that
 * samples arrive unchanged.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowNsdManager;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.ConstVars;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.BroadcastActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

/**
 * Plays the user, the microphone and the network for the screen tests.
 */
public final class Screens {

    /**
     * Samples of a loud 500 Hz tone, in 40 ms blocks paced like a real microphone.
     */
    public static short sample(long index) {
        // At 8000 samples per second, a 500 Hz period is 16 samples, and an amplitude of 20000
        // stays inside the short range. For example, index 4 gives 20000 * sin(π/2) = 20000.
        return (short) (20000 * Math.sin(2 * Math.PI * 500 * index / 8000.0));
    }

    public static void micPlaysTone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The index persists across reads, so consecutive blocks continue the same wave
            // without a jump in phase.
            private long index;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                try {
                    // size/8 ms is the real duration of size samples at 8000 Hz; for example, 320
                    // samples sleep 40 ms. An interrupted read returns no samples.
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) data[offset + i] = sample(index++);
                return size;
            }
        });
    }

    /**
     * Polls for up to 10 s of wall time. Each round advances the main looper's clock by 20 ms so
     * posted and delayed UI work runs, then sleeps 20 ms to give background threads time. After
     * the deadline, assertTrue checks once more and fails with the given message.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    public static ShadowNsdManager nsd() {
        return shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
    }

    /**
     * What the network knows of a registered broadcast, or null.
     */
    public static NsdServiceInfo registered(String name) {
        // The key carries the name and the app's service type; the shadow matches registration
        // listeners on these.
        NsdServiceInfo key = new NsdServiceInfo();
        key.setServiceName(name);
        key.setServiceType(ConstVars.QUABERIX_TAG_NAME);
        NsdManager.RegistrationListener listener = nsd().getRegistrationListener(key);
        // No listener means the service was never registered or has been unregistered, so null is
        // returned.
        return listener == null ? null : nsd().getRegisteredServiceInfo(listener);
    }

    public static BroadcastPropertiesItem item(NsdServiceInfo info) {
        // The properties travel as JSON bytes in a TXT attribute. They are decoded with the
        // platform default charset and then parsed by Gson.
        return new Gson().fromJson(new String(info.getAttributes().get(BroadcastPropertiesItem.MAP_KEY)),
                BroadcastPropertiesItem.class);
    }

    public static void typeName(BroadcastActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.broadcastproperties_layout_name)).setText(name);
        activity.findViewById(R.id.broadcastproperties_layout_button).performClick();
    }

    /**
     * Opens the broadcast screen with the microphone allowed, sends the name and waits until the
     * broadcast is registered.
     */
    public static ActivityController<BroadcastActivity> broadcast(String name) {
        // The permission is granted before the screen opens, so submitting the name does not route
        // through the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The tone source must be in place before recording starts.
        micPlaysTone();
        ActivityController<BroadcastActivity> controller = Robolectric.buildActivity(BroadcastActivity.class).setup();
        typeName(controller.get(), name);
        // Registration completes after the submit, so this polls for it.
        waitFor("broadcast registered", () -> registered(name) != null);
        return controller;
    }
}
