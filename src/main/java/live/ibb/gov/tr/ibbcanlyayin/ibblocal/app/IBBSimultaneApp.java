/*
 * Application subclass that publishes itself as a process-wide singleton in onCreate and clears it
 * in onTerminate. At startup it also sets up the typeface cache, and it forwards connectivity
 * changes to DBusManager's network listeners.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app;

import android.app.Application;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.DBusManager;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.TypefaceLoader;

public class IBBSimultaneApp extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null to any caller before that.
     */
    private static IBBSimultaneApp sInstance;

    private void destroyInstance() {
        sInstance = null;
    }

    public static IBBSimultaneApp getInstance() {
        return sInstance;
    }

    public void connectivityChange(NetworkItem networkItem) {
        DBusManager.getInstance().invokeNetworkListeners(networkItem);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        /*
         * Typeface önbelleği için 3 MB ayrılıyor
         * */
        TypefaceLoader.enableCache(3 * 1024 * 1024);
    }

    @Override
    public void onTerminate() {
        destroyInstance();
        super.onTerminate();
    }
}
