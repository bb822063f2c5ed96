/*
 * Process-wide registry of NetworkListener callbacks. Listeners are registered and unregistered
 * here. invokeNetworkListeners pushes one NetworkItem to each of them on the calling thread, in
 * registration order.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.listeners.NetworkListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkItem;

public class DBusManager {

    private DBusConnector<NetworkListener> mNetworkBridge;

    {
        mNetworkBridge = new DBusConnector<>();
    }

    private DBusManager() {
    }

    /**
     * The holder class Creator loads on the first call, so the single instance is created lazily
     * and only once, guarded by the JVM's class initialization.
     */
    public static DBusManager getInstance() {
        return Creator.sInstance;
    }

    public boolean addNetworkListener(NetworkListener networkListener) {
        return mNetworkBridge.add(networkListener);
    }

    public void invokeNetworkListeners(NetworkItem item) {
        for (NetworkListener listener : mNetworkBridge.getAll())
            listener.onNetworkStatusChanged(item);
    }

    public boolean removeNetworkListener(NetworkListener networkListener) {
        return mNetworkBridge.remove(networkListener);
    }

    private static class Creator {
        private static final DBusManager sInstance = new DBusManager();
    }
}
