/*
 * Drives ZeRXconf under Robolectric by calling the listeners the NsdManager shadow recorded. It
 * checks that a failed registration or a failed discovery start reaches the subscriber as
 * IllegalStateException.
 */
package it.bririno.zerxconf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class ZeRXconfTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNsdManager nsd = shadowOf((NsdManager) context.getSystemService(Context.NSD_SERVICE));

    @Test
    public void failedRegistrationReachesTheSubscriber() {
        TestSubscriber<NetworkServiceDiscoveryInfo> subscriber = new TestSubscriber<>();
        ZeRXconf.advertise(context, "Salon", "_test._tcp.", 9001, Collections.singletonMap("data", "{}"))
                .subscribe(subscriber);
        NsdServiceInfo key = new NsdServiceInfo();
        key.setServiceName("Salon");
        key.setServiceType("_test._tcp.");
        // A key with only name and type finds the listener advertise handed over, and its failure
        // callback is called directly as NsdManager would call it.
        nsd.getRegistrationListener(key).onRegistrationFailed(key, NsdManager.FAILURE_INTERNAL_ERROR);
        // Events are observed on the main looper, so the looper must be idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        subscriber.assertError(IllegalStateException.class);
        // The error ends the subscription, and with the failure flag set, the cleanup makes no
        // unregister call.
        assertTrue(subscriber.isUnsubscribed());
    }

    @Test
    public void failedDiscoveryStartReachesTheSubscriber() {
        TestSubscriber<NetworkServiceDiscoveryInfo> subscriber = new TestSubscriber<>();
        ZeRXconf.startDiscovery(context, "_test._tcp.", true).subscribe(subscriber);
        nsd.getDiscoveryListeners("_test._tcp.").get(0).onStartDiscoveryFailed("_test._tcp.", NsdManager.FAILURE_INTERNAL_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        // No service was found before the failure, so no value precedes the error.
        subscriber.assertNoValues();
        subscriber.assertError(IllegalStateException.class);
    }
}
