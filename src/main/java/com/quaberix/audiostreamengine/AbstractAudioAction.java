package com.quaberix.audiostreamengine;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.quaberix.audiostreamengine.netsocketapi.MulticastSocketUtil;
import com.quaberix.audiostreamengine.netsocketapi.NetSocketApiException;
import com.quaberix.audiostreamengine.netsocketapi.info.SocketLockInfo;
import com.quaberix.audiostreamengine.zeroconf.ZeroConfAdapter;

import java.io.Closeable;

/**
 * Base for the publisher and listener: each instance owns its own ZeroConfAdapter and holds at
 * most one multicast lock at a time.
 */
abstract class AbstractAudioAction implements Closeable {

    private final Context context;

    /**
     * ZeroConfAdapter for controlling
     * network package
     */
    private ZeroConfAdapter zeroConfAdapter;

    /**
     * For locking the network socket pipeline
     * for using the just our app
     */
    private WifiManager.MulticastLock multicastLock;

    /**
     * Base class for Audio streaming requires
     * Android context for using system features (Network, Sound)
     *
     * @param context usable for using system services
     */
    AbstractAudioAction(Context context) {
        this.context = context;
        this.zeroConfAdapter = new ZeroConfAdapter(context);
    }

    /**
     * For to access zero conf functionality
     *
     * @return initialized for requested context
     */
    ZeroConfAdapter getZeroConf() {
        return zeroConfAdapter;
    }

    /**
     * Each call replaces the stored lock and releases the one it held, once the new one is held.
     */
    protected void lockSocket(SocketLockInfo lockInfo) throws NetSocketApiException {
        LogAdapter.d("Multicast socket lock request lock tag is " + lockInfo.lockTagName());
        WifiManager.MulticastLock previousLock = multicastLock;
        multicastLock = new MulticastSocketUtil().lockWifiMulticast(context, lockInfo);
        new MulticastSocketUtil().unlockWifiMulticast(previousLock);
    }

    protected void unlockSocket() {
        LogAdapter.d("Multicast socket unlock");
        // Passes whatever the field holds: null if lockSocket never ran, or the last lock
        // otherwise. The field is not cleared afterwards.
        new MulticastSocketUtil().unlockWifiMulticast(multicastLock);
    }

    /**
     * Start action with given engine context
     *
     * @param engineContext settings
     * @throws Exception including initialize exceptions
     */
    abstract void start(EngineContext engineContext)
            throws Exception;

    /**
     * Stop the action and remove
     * from network
     *
     * @throws Exception when failed for any reason
     */
    abstract void stop()
            throws Exception;

    /**
     * True when this action
     * is alive on network
     *
     * @return state
     */
    abstract boolean isRunning();
}
