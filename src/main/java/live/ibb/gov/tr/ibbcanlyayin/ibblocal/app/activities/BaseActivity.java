/*
 * Base screen for the local broadcast features, giving subclasses back-arrow and title helpers, a
 * record-audio permission check and request, and connectivity updates. Each activity is registered
 * with DBusManager as a network listener between onStart and onStop, so updates reach only started
 * screens. onNetworkStatusChanged turns each update into a connected flag and a non-null network
 * ID before passing it to the subclass's onConnectivityChanged.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.DBusManager;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.dbus.listeners.NetworkListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkItem;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission.PermissionRequestResultListener;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission.PermissionRequester;

public abstract class BaseActivity extends AppCompatActivity implements NetworkListener {

    /**
     * Receives the converted status: networkID is an empty string, never null, when there is no
     * connection or no SSID.
     */
    protected abstract void onConnectivityChanged(boolean connected, String networkID);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void enableBackArrow() {
        findViewById(R.id.back_view).setOnClickListener(view -> closeActivity());
    }

    /**
     * Replaces the default finish-on-tap with the given action; the layout must contain back_view.
     */
    protected void enableBackArrow(final Runnable runnable) {
        findViewById(R.id.back_view).setOnClickListener(view -> runnable.run());
    }

    protected void disableBackArrow() {
        findViewById(R.id.back_view).setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DBusManager.getInstance().addNetworkListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DBusManager.getInstance().removeNetworkListener(this);
    }

    protected boolean isAudioRecordPermissionGranted() {
        return PermissionRequester.isPermissionGranted(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The listener is added before the request so it is in place when the result arrives; callers
     * remove it themselves, as BroadcastActivity does.
     */
    protected void requestPermission(int requestID, String permission, PermissionRequestResultListener listener) {
        PermissionRequester.addPermissionResultListener(listener);
        PermissionRequester.requestPermissions(this, requestID, new String[]{permission});
    }

    protected void changeTitle(String title) {
        ((TextView) findViewById(R.id.titletext_view)).setText(title);
    }

    protected void closeActivity() {
        finish();
    }

    @Override
    public void onNetworkStatusChanged(NetworkItem networkItem) {
        // Example: a null item, or one whose getIsConnected is false, gives (false, ""); a
        // connected item with a null SSID gives (true, "").
        boolean isConnected = networkItem != null && networkItem.getIsConnected();
        String networkID = isConnected ? networkItem.getSsid() : null;
        if (networkID == null)
            networkID = "";
        onConnectivityChanged(isConnected, networkID);
    }
}
