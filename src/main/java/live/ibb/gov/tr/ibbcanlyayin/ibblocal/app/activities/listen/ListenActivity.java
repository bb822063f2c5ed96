/*
 * Drives the listener side in two stages. It first discovers broadcasts and shows them in
 * BroadcastListFragment. When one is picked, it switches to SoundListenFragment and points the
 * same engine at the chosen host and port. Discovery results arrive through the
 * SubscriptionHandler callbacks and, like connectivity changes, are forwarded through weak
 * references to the list fragment. The listen fragment calls onReadyRequest to start audio into
 * its watcher. Leaving the screen closes the engine on a background thread behind a progress
 * dialog, then finishes the activity on the main thread.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.quaberix.audiostreamengine.AudioStreamEngine;
import com.quaberix.audiostreamengine.EngineContext;
import com.quaberix.audiostreamengine.EngineContextFactory;
import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.netsocketapi.info.DefaultSocketInfo;
import com.quaberix.audiostreamengine.soundapi.targets.AudioDataWatcher;
import com.quaberix.audiostreamengine.zeroconf.config.SubscriptionHandler;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.BaseActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments.AttendRequestWatcher;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments.BroadcastListFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.fragments.SoundListenFragment;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.dialogs.SimpleProgressDialogProvider;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.BroadcastListWatcher;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.ConnectivityListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments.SoundBaseFragmentListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.tools.Utility;

import rx.functions.Action1;

/**
 * <code>
 *     ListenActivity
 * </code>
 * <p/>
 * Listen activity entry point.
 */


public class ListenActivity extends BaseActivity implements SubscriptionHandler, AttendRequestWatcher, SoundBaseFragmentListener {

    //********* MEMBER **************/

    private AudioStreamEngine engine;
    /**
     * initializeEngineForListen merges into this object, so the discover stage must have created
     * it first.
     */
    private EngineContext engineContext;
    private ProgressDialog progressDialog;

    /**
     * Weak so the activity does not keep a replaced fragment reachable; every use checks both the
     * reference and its target for null.
     */
    private WeakReference<BroadcastListWatcher> innerBroadcastListWatcher;
    private WeakReference<ConnectivityListener> innerConnectivityWatcher;

    protected BroadcastListFragment broadcastListFragment;


    /**
     * =====================================================
     * INIT
     * =====================================================
     */

    private void initializeEngineForListen(BroadcastPropertiesItem propertiesItem) {

        // Secilen yayinin host/port bilgisiyle olusan context'i mevcut context ile mergeliyoruz.
        EngineContext engineContextForClient = EngineContextFactory.factory().newEngineContext(
                new DefaultSocketInfo(propertiesItem.getHost(),
                        propertiesItem.getPort()), this);
        // Relies on engineContext from initializeEngineForDiscover; the engine created there is
        // reused rather than rebuilt for listening.
        engineContext.merge(engineContextForClient);

    }

    private void initializeEngineForDiscover() {
        engineContext = EngineContextFactory.factory().newEngineContext(this);
        engine = new AudioStreamEngine(this, engineContext, false);
    }

    private void loadBroadcastListFragment() {

        broadcastListFragment = new BroadcastListFragment();
        broadcastListFragment.setAttendRequestWatcher(this);

        innerConnectivityWatcher = new WeakReference<ConnectivityListener>(broadcastListFragment);
        innerBroadcastListWatcher = new WeakReference<BroadcastListWatcher>(broadcastListFragment);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.listen_maincontent, broadcastListFragment, "BroadcastListFragment")
                .commit();

        // commit() only schedules the transaction, so the engine is assigned before the fragment's
        // lifecycle callbacks can call back into this activity.
        initializeEngineForDiscover();

        try {
            // If the request fails, the exception is only printed; the list fragment stays empty
            // and the title is still set.
            engine.requestBroadcastList();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NetSocketApiException e) {
            e.printStackTrace();
        }

        changeTitle(getString(R.string.str_broadcast_list));

    }

    private void loadListenFragment(BroadcastPropertiesItem propertiesItem) {

        SoundListenFragment soundListenFragment = new SoundListenFragment();
        soundListenFragment.setListenListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.listen_maincontent, soundListenFragment, "SoundListenFragment")
                .commit();

        // Also placed after the asynchronous commit, so the host and port are merged before the
        // new fragment runs its lifecycle callbacks.
        initializeEngineForListen(propertiesItem);

        changeTitle(propertiesItem.getNameWithFreeStyle());

    }


    /**
     * =====================================================
     * OVERRIDE
     * =====================================================
     */


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        Utility.changeActivityWindowConfig(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listen_activity_layout);
        // The toolbar back arrow takes the same close path as the back key.
        enableBackArrow(() -> closeEngineAsync());

        // Runs on recreation too: the fragment the fragment manager restored is replaced, and the
        // engine, engineContext and the weak references are set up again with the list stage.
        loadBroadcastListFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen sets up its own engine, so the one of this instance is closed here.
        if (isChangingConfigurations() && engine != null) {
            try {
                engine.stopListen();
                engine.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onConnectivityChanged(boolean isConnected, String networkID) {

        // Only the list fragment is registered for connectivity changes.
        if (innerConnectivityWatcher != null && innerConnectivityWatcher.get() != null) {
            innerConnectivityWatcher.get().onConnectivityChanged(isConnected, networkID);
        }

    }

    /**
     * =====================================================
     * INTERFACES
     * =====================================================
     */

    @Override
    public Action1<Throwable> onError() {
        // Each call returns a new action that looks up the fragment when an event arrives, not
        // when the action is created.
        return throwable -> {

            if (innerBroadcastListWatcher != null && innerBroadcastListWatcher.get() != null) {
                innerBroadcastListWatcher.get().onError(throwable);
            }

        };
    }

    @Override
    public Action1<? super NetworkServiceDiscoveryInfo> onNext() {
        return networkServiceDiscoveryInfo -> {
            if (innerBroadcastListWatcher != null && innerBroadcastListWatcher.get() != null) {
                innerBroadcastListWatcher.get().onNext(networkServiceDiscoveryInfo);
            }
        };
    }

    private void closeEngine() {
        if (engine != null) {
            try {
                engine.stopListen();
                engine.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached even when stopping or closing throws IOException, so the screen finishes either
        // way.
        sessionClosed();
    }

    private void closeEngineAsync() {
        // Assigned before the thread starts because sessionClosed dismisses this dialog.
        progressDialog = new SimpleProgressDialogProvider(this)
                .progressDialog(R.string.str_closing_session_info);
        progressDialog.show();
        new Thread(() -> closeEngine()).start();
    }

    private void sessionClosed() {
        new Handler(Looper.getMainLooper()).post( ()-> {
            // Dismissing the dialog and finishing must run on the main thread, hence the post from
            // the closing thread.
            progressDialog.dismiss();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default behaviour, so back waits for the engine to close before the
        // activity finishes.
        closeEngineAsync();
    }

    /**
     * =====================================================
     * LISTENERS
     * =====================================================
     */

    @Override
    public void onAttendRequest(BroadcastPropertiesItem propertiesItem) {
        // Called by the list fragment, which was registered in loadBroadcastListFragment.
        loadListenFragment(propertiesItem);
    }

    @Override
    public void onReadyRequest(AudioDataWatcher audioDataWatcher) {
        try {
            // Starts audio delivery into the given watcher using the engine from the discover
            // stage; a NetSocketApiException is only printed, and no audio is started.
            engine.startListen(audioDataWatcher);
        } catch (NetSocketApiException e) {
            e.printStackTrace();
        }
    }

}
