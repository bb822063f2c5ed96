/*
 * Robolectric tests of the broadcast screen and its recorder engine. A named broadcast sends the
 * fake microphone's tone as multicast PCM to the group advertised over NSD. While broadcasting it
 * holds one Wi-Fi lock and two enabled audio effects, and it drops them when the screen closes or
 * the connection is lost. Other tests cover the name form's filtering and short-name warning, and
 * the permission round trip through PermissionRequester. One more checks that restarting a
 * RecorderTask leaves a single worker thread. The tests use real sockets and threads, so they wait
 * with Screens.waitFor and sleeps rather than only idling the looper.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast;

import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.broadcast;
import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.item;
import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.registered;
import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketFactory;
import com.quaberix.audiostreamengine.netsocketapi.info.DefaultSocketInfo;
import com.quaberix.audiostreamengine.soundapi.config.DefaultAudioConfig;
import com.quaberix.audiostreamengine.soundapi.targets.RecorderDeviceTarget;
import com.quaberix.audiostreamengine.task.RecorderTask;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ShadowMicEffect;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.soundmeter.SoundMeter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission.PermissionRequester;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private int activeLocks() {
        // Counts the locks that Robolectric's WifiManager shadow reports as active.
        return shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getActiveLockCount();
    }

    private static MulticastSocket join(BroadcastPropertiesItem item) throws Exception {
        // Joins the advertised group on its port, as a listener would. The 3 s timeout makes a
        // missing stream fail instead of hanging.
        MulticastSocket socket = new MulticastSocket(item.getPort());
        socket.joinGroup(InetAddress.getByName(item.getHost()));
        socket.setSoTimeout(3000);
        return socket;
    }

    private static boolean silent(MulticastSocket socket) throws Exception {
        // Drains queued packets. It returns true only after a 500 ms gap in which nothing arrives,
        // so a stream that still sends keeps the loop running.
        socket.setSoTimeout(500);
        try {
            while (true) socket.receive(new DatagramPacket(new byte[2048], 2048));
        } catch (SocketTimeoutException e) {
            return true;
        }
    }

    @Test
    public void broadcastsTheMicrophoneUntilTheScreenCloses() throws Exception {
        // The effect list is static, so it is cleared to count only this screen's effects.
        ShadowMicEffect.created.clear();
        ActivityController<BroadcastActivity> controller = broadcast("Konferans Salonu");
        BroadcastActivity activity = controller.get();
        assertEquals(1, activeLocks());
        // The effects may appear after registration, so the test waits for both.
        waitFor("effects set up", () -> ShadowMicEffect.created.size() == 2);
        for (AudioEffect effect : ShadowMicEffect.created) assertTrue(effect.getEnabled());

        BroadcastPropertiesItem item = item(registered("Konferans Salonu"));
        assertEquals("ibbLokal", item.getRoom());
        assertTrue(item.getHost().startsWith("230.192.0."));

        MulticastSocket socket = join(item);
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        socket.receive(packet);
        // 640 bytes is 320 16-bit samples: 40 ms at 8000 Hz, one block of the fake microphone.
        assertEquals(640, packet.getLength());
        ByteBuffer pcm = ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
        short first = pcm.getShort(0);
        // The stream may start mid-wave, so the search finds the tone index whose first two
        // samples match. Two samples are needed because a sine value occurs twice in each
        // 16-sample period, rising and falling.
        long index = 0;
        while (Screens.sample(index) != first || Screens.sample(index + 1) != pcm.getShort(2)) index++;
        // Every sample of the block must equal the tone from that phase, which shows the audio is
        // sent unchanged.
        for (int i = 0; i < 320; i++) assertEquals(Screens.sample(index + i), pcm.getShort(2 * i));

        // The start notice is a Snackbar somewhere under main_content, so the test searches the
        // view tree for its text.
        waitFor("Snackbar shown", () -> hasText(activity.findViewById(R.id.main_content),
                activity.getString(R.string.str_broadcast_start_info)));
        assertEquals("Lokal Yayın", ((TextView) activity.findViewById(R.id.titletext_view)).getText().toString());
        SoundMeter meter = activity.findViewById(R.id.soundmeter_container);
        // A child count above ten is taken as the meter moving; after muting, the test expects
        // zero.
        waitFor("meter moves", () -> meter.getChildCount() > 10);

        activity.findViewById(R.id.sound_broadcast_layout_toggle).performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isMicrophoneMute());
        // Gives the recorder time to react to the mute, then runs the UI work it posted. Muting
        // must clear the meter.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, meter.getChildCount());

        // Closing the screen must unregister the NSD service, release the lock and stop sending.
        controller.pause().stop().destroy();
        assertNull(registered("Konferans Salonu"));
        assertEquals(0, activeLocks());
        // The socket joined earlier must now see at least 500 ms without a packet.
        assertTrue(silent(socket));
        socket.close();
    }

    private static long workers(String name) {
        // Counts live threads in the whole JVM that carry the given name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(name) && t.isAlive()).count();
    }

    @Test
    public void recorderTaskStartedRightAfterStopRunsOneWorker() throws Exception {
        Screens.micPlaysTone();
        // Overriding the task name lets workers() find this task's threads by name.
        RecorderTask task = new RecorderTask(new RecorderDeviceTarget(new DefaultAudioConfig()),
                new MulticastSocketFactory(new DefaultSocketInfo("230.192.0.5", 9500))) {
            @Override
            public String getTaskName() {
                return "RestartedRecorder";
            }
        };
        // The task is started, stopped and started again with no wait between stop and restart.
        // After 300 ms exactly one named worker may be alive, so the old worker has ended and no
        // second one runs alongside it.
        assertTrue(task.start());
        Thread.sleep(100);
        assertTrue(task.stop());
        assertTrue(task.start());
        Thread.sleep(300);
        assertEquals(1, workers("RestartedRecorder"));
        task.stop();
        // The thread exits some time after stop(), so the test waits for it.
        waitFor("worker ended", () -> workers("RestartedRecorder") == 0);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search of the view tree for a TextView that shows exactly the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void nameFormFiltersAndWarnsAboutShortNames() {
        ActivityController<BroadcastActivity> controller = Robolectric.buildActivity(BroadcastActivity.class).setup();
        BroadcastActivity activity = controller.get();
        EditText name = activity.findViewById(R.id.broadcastproperties_layout_name);
        // The form drops punctuation and the hyphen but keeps Turkish letters.
        name.setText("Çağrı-Salon!");
        assertEquals("ÇağrıSalon", name.getText().toString());
        // 61 characters are cut to 48.
        name.setText("x123456789012345678901234567890123456789012345678901234567890");
        assertEquals(48, name.getText().length());

        // A three-letter name is too short, so a warning shows and no other screen is started.
        Screens.typeName(activity, "abc");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One second of looper time lets any delayed fragment transaction run before the test
        // asserts that none was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SoundBroadcastFragment"));
        controller.pause().stop().destroy();
    }

    @Test
    public void askedPermissionDeniedClosesAndGrantedStarts() {
        // Without the permission, submitting opens PermissionRequester, and its result is
        // delivered directly here.
        ActivityController<BroadcastActivity> denied = Robolectric.buildActivity(BroadcastActivity.class).setup();
        Screens.typeName(denied.get(), "Salon Bir");
        Intent request = shadowOf(denied.get()).getNextStartedActivity();
        assertEquals(PermissionRequester.class.getName(), request.getComponent().getClassName());
        PermissionRequester requester = Robolectric.buildActivity(PermissionRequester.class, request).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED, and this result must close the broadcast screen.
        requester.onRequestPermissionsResult(10001, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertTrue(denied.get().isFinishing());
        denied.pause().stop().destroy();

        ActivityController<BroadcastActivity> granted = Robolectric.buildActivity(BroadcastActivity.class).setup();
        Screens.typeName(granted.get(), "Salon Iki");
        request = shadowOf(granted.get()).getNextStartedActivity();
        requester = Robolectric.buildActivity(PermissionRequester.class, request).setup().get();
        // The permission and the tone source are set before the granted result, so the screen can
        // start recording right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Screens.micPlaysTone();
        // 0 is PackageManager.PERMISSION_GRANTED, so the screen stays open and registers its
        // broadcast.
        requester.onRequestPermissionsResult(10001, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertFalse(granted.get().isFinishing());
        waitFor("broadcast registered", () -> registered("Salon Iki") != null);
        granted.pause().stop().destroy();
    }

    @Test
    public void connectionLossClosesTheEngineAndWarns() {
        ActivityController<BroadcastActivity> controller = broadcast("Toplanti Odasi");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connection loss is simulated by a null active network followed by the connectivity
        // broadcast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver on the main looper. Teardown must have unregistered the service and
        // released the lock before the warning is dismissed.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(registered("Toplanti Odasi"));
        assertEquals(0, activeLocks());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
