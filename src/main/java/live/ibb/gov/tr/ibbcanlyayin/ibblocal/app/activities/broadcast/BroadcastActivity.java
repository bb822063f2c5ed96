/*
 * Runs the broadcast in two steps inside one container. First a properties fragment collects room
 * and name; then, once record-audio permission is held, an AudioStreamEngine is built and a sound
 * fragment is shown. The engine gets a fresh UDP socket info and a DNS-SD config that advertises
 * that socket's host and port, and this activity serves as the subscription handler. The
 * fragment's ready callback starts the broadcast with its audio watcher. The engine is closed when
 * connectivity is lost, on destroy, and before it is replaced.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;

import com.quaberix.audiostreamengine.AudioStreamEngine;
import com.quaberix.audiostreamengine.EngineContext;
import com.quaberix.audiostreamengine.EngineContextFactory;
import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketInfo;
import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;
import com.quaberix.audiostreamengine.zeroconf.config.DNSSDServiceConfig;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;
import com.quaberix.audiostreamengine.zeroconf.exception.ZeroConfException;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import java.io.IOException;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.BaseActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.fragments.BroadcastPropertiesFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.fragments.BroadcastRequestListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.fragments.SoundBroadcastFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.dialogs.SimpleDialogProvider;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.SoundBaseFragmentListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission.PermissionRequestResultListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission.PermissionRequester;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.socket.UdpSocketFactory;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.Utility;

import rx.functions.Action1;

public class BroadcastActivity extends BaseActivity implements SubscriptionHandler, BroadcastRequestListener,
        SoundBaseFragmentListener, PermissionRequestResultListener {

    /**
     * Request code used to match the record-audio permission result in onPermissionResult.
     */
    private final int REQ_PERMISSION_ID = 10001;

    /**
     * Set by onBroadcastRequest and read later by the delayed startSoundBroadcast, possibly after
     * a permission round trip.
     */
    protected BroadcastPropertiesItem properties;
    /**
     * Null until initializeEngine runs; the sound fragment that triggers onReadyRequest is loaded
     * only after it is set.
     */
    private AudioStreamEngine engine;

    private void loadBroadcastPropertiesFragment() {
        BroadcastPropertiesFragment broadcastPropertiesFragment = new BroadcastPropertiesFragment();
        broadcastPropertiesFragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.broadcast_maincontent, broadcastPropertiesFragment, "BroadcastPropertiesFrag")
                .commit();
        changeTitle(getString(R.string.str_title_broadcast_properties));
    }
    private void closeEngine() {
        if (engine != null) {
            try {
                // Close failures are only logged, so teardown continues.
                engine.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private void initializeEngine(BroadcastPropertiesItem propertiesItem) {
        // An engine from an earlier request is closed before it is replaced.
        closeEngine();
        UdpSocketFactory socketAPI = new UdpSocketFactory();
        SocketInfo socketInfo = socketAPI.newSocketInfo();
        // The advertised item copies room and name from the request and takes host address and
        // port from the new socket info.
        DNSSDServiceConfig config = socketAPI.newDnssdConfig(new BroadcastPropertiesItem(propertiesItem.getRoom(),
                propertiesItem.getName(), socketInfo.hostAddress(), socketInfo.portNo(), true), socketInfo, BroadcastPropertiesItem.MAP_KEY);
        // This activity is passed as the subscription handler, so its onNext and onError receive
        // discovery events.
        EngineContext context = EngineContextFactory.factory().newEngineContext(config, socketInfo, this);
        engine = new AudioStreamEngine(this, context, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utility.changeActivityWindowConfig(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcast_activity_layout);
        enableBackArrow();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null)
            loadBroadcastPropertiesFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeEngine();
    }

    private void showStatus(String status) {
        Snackbar.make(findViewById(R.id.main_content), status, Snackbar.LENGTH_LONG).show();
    }

    private void startSoundBroadcast() {
        // Engine creation and the fragment swap run 300 ms later, in that order, so the engine
        // exists before the fragment can request a broadcast.
        new Handler().postDelayed(() -> {
            initializeEngine(properties);
            loadSoundBroadcastFragment();
        }, 300);
    }

    private void loadSoundBroadcastFragment() {
        SoundBroadcastFragment soundBroadcastFragment = new SoundBroadcastFragment();
        soundBroadcastFragment.setBroadcastListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.broadcast_maincontent, soundBroadcastFragment, "SoundBroadcastFragment")
                .commitAllowingStateLoss();
        changeTitle("Lokal Yayın");
    }

    @Override
    protected void onConnectivityChanged(boolean connected, String networkID) {
        // Only a disconnect triggers action: the engine is closed first, then a dialog that closes
        // the screen when dismissed.
        if (!connected) {
            closeEngine();
            new SimpleDialogProvider(this).showMessageDialog(R.string.str_no_conn_message, () -> closeActivity());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle2save) {
        // Puts one placeholder entry in the bundle before the base class saves state.
        bundle2save.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle2save);
    }

    @Override
    public Action1<? super NetworkServiceDiscoveryInfo> onNext() {
        // Every discovery event shows the same start message; the info itself is not read.
        return info -> showStatus(getString(R.string.str_broadcast_start_info));
    }

    @Override
    public Action1<Throwable> onError() {
        return error -> error.printStackTrace();
    }

    @Override
    public void onBroadcastRequest(BroadcastPropertiesItem properties) {
        // Stored first so the broadcast can later start with these values, whichever branch runs
        // below.
        this.properties = properties;
        /*
        * Ses kaydı izni yoksa yayından önce izin isteniyor
        * */
        if (isAudioRecordPermissionGranted())
            startSoundBroadcast();
        else
            requestPermission(REQ_PERMISSION_ID, Manifest.permission.RECORD_AUDIO, BroadcastActivity.this);
    }

    @Override
    public void onPermissionResult(boolean status, int requestID, String[] permissions) {
        // Only a denied result for this request code finishes; any other result, including one for
        // another request code, starts the broadcast.
        if (requestID == REQ_PERMISSION_ID && !status)
            finish();
        else
            startSoundBroadcast();
        // Unregistered after each result, undoing the registration in requestPermission.
        PermissionRequester.removePermissionResultListener(this);
    }

    @Override
    public void onReadyRequest(AudioDataWatcher watcher) {
        try {
            // Exceptions are only logged, which leaves the screen open without a broadcast.
            engine.startBroadcast(watcher);
        } catch (NetSocketApiException | ZeroConfException e) {
            e.printStackTrace();
        }  //broadcast islemi
    }
}
