/*
 * Callback told, on a connectivity change, whether the connection is Wi-Fi and the wireless SSID.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.fragments;

public interface ConnectivityListener {
    public void onConnectivityChanged(boolean wifi, String wirelessSSID);
}
