/*
 * Entry menu for the local feature: two buttons open the listen and broadcast screens. If there is
 * no network when the screen is created, a message dialog appears, and dismissing it closes the
 * screen. Later connectivity changes do nothing here.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities;

import android.content.Intent;
import android.os.Bundle;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.BroadcastActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.ListenActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.dialogs.SimpleDialogProvider;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network.NetworkUtility;

public class MainActivity extends BaseActivity {

    private void openListenActivity() {
        startActivity(new Intent(this, ListenActivity.class));
    }

    private void openBroadcastActivity() {
        startActivity(new Intent(this, BroadcastActivity.class));
    }

    /**
     * Checked only once, from onCreate; the dialog's callback finishes this activity.
     */
    private void ifNoConnectionShowNetworkWarning() {
        if (!NetworkUtility.isConnected(this)) {
            new SimpleDialogProvider(this).showMessageDialog(R.string.str_no_conn_message, () -> closeActivity());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides back_view, so this screen shows no back arrow.
        disableBackArrow();

        findViewById(R.id.btn_listen).setOnClickListener(view -> openListenActivity());
        findViewById(R.id.btn_broadcast).setOnClickListener(view -> openBroadcastActivity());
        ifNoConnectionShowNetworkWarning();
    }

    @Override
    protected void onConnectivityChanged(boolean connected, String networkID) {
    }
}
