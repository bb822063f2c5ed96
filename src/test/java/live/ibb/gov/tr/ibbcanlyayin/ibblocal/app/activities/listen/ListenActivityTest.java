/*
 * Robolectric tests of the listen screen. Services reported through the shadowed NsdManager
 * discovery are resolved, checked and listed, can be filtered by room, and joining one plays its
 * multicast PCM through AudioTrack. An AudioTrack shadow captures everything written to the
 * speaker, so tests can compare it against the tone or a known sender. The end-to-end test runs a
 * real broadcast screen alongside. It checks that leaving the screen stops playback and discovery
 * and leaves no multicast lock held. Another test checks the Wi-Fi name display and that a network
 * listener may remove itself while it is being notified.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen;

import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.broadcast;
import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.nsd;
import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.registered;
import static live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ShadowKeptMulticastLock;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.ConstVars;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.Screens;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.BroadcastActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.soundmeter.SoundMeter;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.DBusManager;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.listeners.NetworkListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ListenActivityTest.ShadowPlayingAudioTrack.class)
public class ListenActivityTest {

    /**
     * The speaker: keeps the samples written to any AudioTrack as little-endian PCM, and the last
     * track that played.
     */
    @Implements(AudioTrack.class)
    public static class ShadowPlayingAudioTrack extends ShadowAudioTrack {
        /**
         * A static buffer shared across tests and written from the playback thread. Every access
         * locks on it, and it is reset before each test.
         */
        static final ByteArrayOutputStream played = new ByteArrayOutputStream();
        /**
         * The last AudioTrack written to, kept so its state can be checked after the screen
         * closes.
         */
        static AudioTrack last;

        @RealObject
        private AudioTrack track;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Appends the written shorts as little-endian bytes. Returning size reports every
            // sample as written.
            last = track;
            ByteBuffer pcm = ByteBuffer.allocate(2 * size).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < size; i++) pcm.putShort(data[offset + i]);
            synchronized (played) {
                played.write(pcm.array(), 0, pcm.capacity());
            }
            return size;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void silenceTheSpeaker() {
        synchronized (ShadowPlayingAudioTrack.played) {
            ShadowPlayingAudioTrack.played.reset();
        }
    }

    /**
     * A bare service with only a name and type, as discovery reports it before it is resolved.
     */
    private static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(ConstVars.QUABERIX_TAG_NAME);
        return info;
    }

    private static NsdManager.DiscoveryListener discovery() {
        // The first discovery listener registered for the app's service type.
        return nsd().getDiscoveryListeners(ConstVars.QUABERIX_TAG_NAME).get(0);
    }

    /**
     * The network finds a service and resolves it to what it carries.
     */
    private static void found(String name, NsdServiceInfo resolved) {
        NsdServiceInfo info = service(name);
        // Discovery reports the bare service, and the screen then registers a resolve listener.
        // The first resolve listener is answered with the resolved info that carries the
        // properties.
        discovery().onServiceFound(info);
        nsd().getResolveListeners(info).get(0).onServiceResolved(resolved);
    }

    private static NsdServiceInfo carrying(String name, String data) {
        NsdServiceInfo info = service(name);
        // Null data leaves the attribute out, which gives a service without properties.
        if (data != null) info.setAttribute(BroadcastPropertiesItem.MAP_KEY, data);
        return info;
    }

    private static int listed(ListenActivity activity) {
        RecyclerView list = activity.findViewById(R.id.searchbroadcast_layout_recyclerview);
        // Counts adapter entries, which filtering and checking change, rather than rows on screen.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void listensToABroadcastFoundOnTheNetwork() throws Exception {
        // The lock list is static, so it is cleared to count only this test's locks.
        ShadowKeptMulticastLock.acquired.clear();
        ActivityController<BroadcastActivity> broadcaster = broadcast("Konferans Salonu");
        ByteArrayOutputStream played = ShadowPlayingAudioTrack.played;

        ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class).setup();
        ListenActivity activity = controller.get();
        // The screen receives the NSD record the broadcaster registered, so it carries the real
        // host and port.
        found("Konferans Salonu", registered("Konferans Salonu"));
        waitFor("broadcast listed", () -> listed(activity) == 1);
        RecyclerView list = activity.findViewById(R.id.searchbroadcast_layout_recyclerview);
        // The adapter count and the attached rows differ until layout runs, so the test also waits
        // for the row view.
        waitFor("row shown", () -> list.getChildCount() == 1);
        assertEquals("ibbLokal", ((TextView) list.getChildAt(0).findViewById(R.id.broadcast_list_item_room_name)).getText().toString());
        assertEquals("Konferans Salonu", ((TextView) list.getChildAt(0).findViewById(R.id.broadcast_list_item_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.broadcast_list_item_btn_attend).performClick();
        assertEquals("Konferans Salonu", ((TextView) activity.findViewById(R.id.titletext_view)).getText().toString());
        // 6400 bytes is 3200 samples, ten 40 ms blocks of the tone.
        waitFor("sound played", () -> played.size() >= 6400);
        ByteBuffer pcm;
        synchronized (played) {
            pcm = ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        }
        // Playback may start mid-wave, so two consecutive samples fix the phase of the tone.
        long index = 0;
        while (Screens.sample(index) != pcm.getShort(0) || Screens.sample(index + 1) != pcm.getShort(2)) index++;
        for (int i = 0; i < 320; i++) assertEquals(Screens.sample(index + i), pcm.getShort(2 * i));
        SoundMeter meter = activity.findViewById(R.id.soundmeter_container);
        waitFor("meter moves", () -> meter.getChildCount() > 10);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Muting acts on the music stream volume: the first click sets it to 0, and the second
        // restores 10.
        activity.findViewById(R.id.sound_listen_layout_toggle).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.sound_listen_layout_toggle).performClick();
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back shows a progress dialog while the engine shuts down. The screen then finishes, and
        // by then the dialog must be gone and discovery stopped.
        activity.onBackPressed();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("screen finished", activity::isFinishing);
        assertTrue(!progress.isShowing());
        // Null means no discovery listener is left for the service type.
        assertNull(nsd().getDiscoveryListeners(ConstVars.QUABERIX_TAG_NAME));
        // After time to settle, no further bytes may be written in the next 300 ms, which shows
        // playback has stopped.
        Thread.sleep(200);
        int stopped = played.size();
        Thread.sleep(300);
        assertEquals(stopped, played.size());
        // A released AudioTrack reports STATE_UNINITIALIZED.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, ShadowPlayingAudioTrack.last.getState());
        controller.pause().stop().destroy();
        broadcaster.pause().stop().destroy();
        // The broadcaster's, the discovery's and the listening's.
        assertEquals(3, ShadowKeptMulticastLock.acquired.size());
        // The shadow keeps each lock reachable, so no finalizer could have released it. Each lock
        // must have been released by the code.
        for (WifiManager.MulticastLock lock : ShadowKeptMulticastLock.acquired) assertFalse(lock.isHeld());
    }

    @Test
    public void recreatedScreenListsAgainAndPlaysOnlyTheSamplesThatArrive() throws Exception {
        // Recreating before any service is found checks that the new activity instance sets up
        // discovery again.
        ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class).setup();
        controller.recreate();
        ListenActivity activity = controller.get();
        // A hand-made service on its own group; no broadcaster runs in this test.
        BroadcastPropertiesItem item = new BroadcastPropertiesItem("ibbLokal", "Salon C", "230.192.0.6", 9600, true);
        found("Salon C", carrying("Salon C", item.toString()));
        waitFor("broadcast listed", () -> listed(activity) == 1);
        RecyclerView list = activity.findViewById(R.id.searchbroadcast_layout_recyclerview);
        waitFor("row shown", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.broadcast_list_item_btn_attend).performClick();

        // A sender with 20 ms blocks, half of this engine's, every sample 100.
        ByteArrayOutputStream played = ShadowPlayingAudioTrack.played;
        // 320 bytes is 160 samples. Setting only the even, low bytes makes each little-endian
        // short equal 100.
        byte[] block = new byte[320];
        for (int i = 0; i < block.length; i += 2) block[i] = 100;
        MulticastSocket sender = new MulticastSocket();
        // Sends one block per poll round until at least 1280 bytes, 640 samples, have been played.
        waitFor("sound played", () -> {
            try {
                sender.send(new DatagramPacket(block, block.length, InetAddress.getByName(item.getHost()), item.getPort()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return played.size() >= 1280;
        });
        sender.close();
        ByteBuffer pcm;
        synchronized (played) {
            pcm = ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        }
        while (pcm.remaining() > 0) assertEquals(100, pcm.getShort());

        activity.onBackPressed();
        waitFor("screen finished", activity::isFinishing);
        controller.pause().stop().destroy();
    }

    @Test
    public void listKeepsValidServicesAndFiltersByRoom() {
        ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class).setup();
        ListenActivity activity = controller.get();
        // Four services: two valid ones in different rooms, one whose JSON holds only a name, and
        // one with no data. Only the two valid ones are listed.
        found("Salon A", carrying("Salon A", new BroadcastPropertiesItem("ibbLokal", "Salon A", "230.192.0.9", 9100, true).toString()));
        found("Salon B", carrying("Salon B", new BroadcastPropertiesItem("Meclis", "Salon B", "230.192.0.8", 9200, true).toString()));
        found("Bozuk", carrying("Bozuk", "{\"name\":\"Bozuk\"}"));
        found("Bos", carrying("Bos", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listed(activity));

        Spinner spinner = activity.findViewById(R.id.searchbroadcast_layout_filter_spinner);
        // Item 0 is the all-rooms entry. The position of the Meclis room is searched for rather
        // than assumed.
        assertEquals("Tüm Odalar", spinner.getAdapter().getItem(0));
        int meclis = 1;
        while (!"Meclis".equals(spinner.getAdapter().getItem(meclis))) meclis++;
        spinner.setSelection(meclis);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listed(activity));
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listed(activity));

        // A lost service must leave the list.
        discovery().onServiceLost(service("Salon A"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listed(activity));
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheWifiNameAndConnectionLoss() {
        // The SSID is set on the Wi-Fi shadow before the screen opens, and the screen shows it
        // right after setup.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("IBB-Misafir");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ActivityController<ListenActivity> controller = Robolectric.buildActivity(ListenActivity.class).setup();
        ListenActivity activity = controller.get();
        TextView ssid = activity.findViewById(R.id.searchbroadcast_layout_wifi_ssid);
        assertEquals("IBB-Misafir", ssid.getText().toString());

        // A listener that wants one change only and removes itself when told.
        int[] told = {0};
        // Removes itself from inside its own callback. The screen must still update, and later
        // broadcasts must not reach this listener.
        NetworkListener once = new NetworkListener() {
            @Override
            public void onNetworkStatusChanged(NetworkItem item) {
                told[0]++;
                DBusManager.getInstance().removeNetworkListener(this);
            }
        };
        DBusManager.getInstance().addNetworkListener(once);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The first broadcast must reach the listener and switch the SSID text to the
        // no-connection message.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.str_no_connection), ssid.getText().toString());
        // A second broadcast after the removal must not call the listener again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told[0]);
        controller.pause().stop().destroy();
    }
}
