package live.ibb.gov.tr.ibbcanlyayin;

import android.net.wifi.WifiManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Keeps every multicast lock that is acquired, so a test can ask which are still held: a lock that
 * nothing refers to is released by its finalizer at some GC, which Robolectric's lock count can't
 * tell from a release by the code.
 */
@Implements(WifiManager.MulticastLock.class)
public class ShadowKeptMulticastLock extends ShadowWifiManager.ShadowMulticastLock {
    public static final List<WifiManager.MulticastLock> acquired = new CopyOnWriteArrayList<>();

    @RealObject
    private WifiManager.MulticastLock lock;

    @Implementation
    @Override
    protected void acquire() {
        acquired.add(lock);
        super.acquire();
    }
}
