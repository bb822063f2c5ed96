/*
 * Broadcast receiver that, on each broadcast it gets, samples the current network state and hands
 * it to the application object as one timestamped snapshot.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.IBBSimultaneApp;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkUtility;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each flag comes from a separate query, so the values are read at slightly different
        // moments and can disagree if the network changes in between.
        boolean connected = NetworkUtility.isConnected(context);
        boolean wifi = NetworkUtility.isConnectedWifi(context);
        boolean mobile = NetworkUtility.isConnectedMobile(context);
        boolean fast = NetworkUtility.isConnectedFast(context);
        String wirelessSSID = NetworkUtility.getWirelessSSID(context);
        // The timestamp is wall-clock milliseconds since the epoch, taken after all the queries.
        NetworkItem item = new NetworkItem(System.currentTimeMillis(),connected,wifi,mobile,fast,wirelessSSID);
        IBBSimultaneApp.getInstance().connectivityChange(item);
    }
}
