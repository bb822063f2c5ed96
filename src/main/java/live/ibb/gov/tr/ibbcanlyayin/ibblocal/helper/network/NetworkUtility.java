/*
 * Static helpers that classify the current connection. Each reads the active NetworkInfo afresh,
 * checks that it is connected, then checks its type and, for speed, its subtype. The SSID helper
 * asks WifiManager directly, and no state is kept between calls.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Reads the active network from ConnectivityManager and the Wi-Fi name from WifiManager.
 */
public class NetworkUtility {

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active, and every caller checks for that before reading
        // it.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wi-Fi counts as fast; on mobile only the 3G and later network types do.
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info == null || !info.isConnected()) return false;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return true;
        // For example, LTE on mobile falls to the default and returns true, while EDGE returns
        // false. A connection that is neither Wi-Fi nor mobile returns false, through its subtype
        // or through the default check.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
    }

    /**
     * The SSID without the quotes Android puts around it, or null when Wi-Fi has none.
     */
    public static String getWirelessSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        // A missing connection info, a null SSID and the placeholder Android reports for an
        // unknown network all give null.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) return null;
        // For example, "Home" in quotes becomes Home; the length check keeps a lone quote
        // character from reaching substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
