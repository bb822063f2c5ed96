/*
 * Checks that starting the QoS controller sends one local broadcast of message type 1 and stores
 * the application context in the QosManager singleton. After stopping, the manager must send
 * nothing.
 */
package com.pili.pldroid.player.qos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QosControllerTest {

    @Test
    public void startSendsMessageOneAndStopSilencesTheManager() {
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> types = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the type extra is recorded as -1 and fails the list
                // comparison.
                types.add(intent.getIntExtra("pldroid-qos-msg-type", -1));
            }
        }, new IntentFilter("pldroid-qos-filter"));

        QosController.start(app);
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), types);
        assertEquals(app, QosManager.getInstance().appContext);

        QosController.stop(app);
        // After stop, both the typed message and a raw intent on the same action must be dropped.
        QosManager.getInstance().sendMessageType(2);
        QosManager.getInstance().sendIntent(new Intent("pldroid-qos-filter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), types);
    }
}
