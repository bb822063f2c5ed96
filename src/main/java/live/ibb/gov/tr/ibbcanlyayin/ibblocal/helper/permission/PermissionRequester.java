/*
 * Runs a runtime permission request inside an otherwise empty Activity and reports the outcome to
 * listeners held in a static list. requestPermissions starts the activity with the request id and
 * names as intent extras, and onCreate reads them and asks the system. onRequestPermissionsResult
 * re-checks the grant state and passes it, with the id and the requested names, to every
 * registered listener before the activity finishes. Listeners are shared by all instances and stay
 * registered until removed or evicted.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester extends Activity {

    public static final int NONE = 0;
    public static final String REQUEST_ID_KEY = "::REQUEST_ID_KEY::";
    public static final String RESULT_KEY = "::RESULT_KEY::";
    public static final String PERMISSON_NAME_KEY = "::PERMISSON_NAME_KEY::";
    /**
     * Static, so it outlives each activity and every request notifies all listeners. Each access
     * locks on the list itself.
     */
    private static List<PermissionRequestResultListener> mPermissionResultListeners = new ArrayList<>();
    private int mRequestID;
    private String mPermissions[];

    public static boolean addPermissionResultListener(PermissionRequestResultListener listener) {
        synchronized (mPermissionResultListeners) {
            return mPermissionResultListeners.add(listener);
        }
    }

    /**
     * Listeners run on a copy, so one may remove itself during its callback without breaking the
     * loop. The lock is reentrant, so that remove does not block the same thread.
     */
    private void callAllResultListener(boolean result, int id, String[] permisionName) {

        synchronized (mPermissionResultListeners) {
            for (PermissionRequestResultListener listener : new ArrayList<>(mPermissionResultListeners))
                listener.onPermissionResult(result, id, permisionName);
        }

        finish();
    }

    public static void evictAllPermissionResultListeners() {

        synchronized (mPermissionResultListeners) {
            mPermissionResultListeners.clear();
        }
    }

    public static boolean isPermissionGranted(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every name is checked, with no early exit, and an empty array gives true. Example: CAMERA
     * granted and RECORD_AUDIO denied gives true & false = false.
     */
    public static boolean isPermissionsGranted(Context context, String[] permissionName) {

        boolean result = true;

        for (String permission : permissionName)
            result &= isPermissionGranted(context, permission);

        return result;
    }

    public static boolean removePermissionResultListener(PermissionRequestResultListener listener) {
        synchronized (mPermissionResultListeners) {
            return mPermissionResultListeners.remove(listener);
        }
    }

    private void requestPermission(String[] permission) {
        ActivityCompat.requestPermissions(this, permission, mRequestID);

    }

    /**
     * The id given here is passed back unchanged to listeners, which can use it to tell requests
     * apart.
     */
    public static void requestPermissions(Context context, int requestId, String[] permissions) {
        Intent permissionIntent = new Intent(context, PermissionRequester.class);
        permissionIntent.putExtra(REQUEST_ID_KEY, requestId);
        permissionIntent.putExtra(PERMISSON_NAME_KEY, permissions);
        permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(permissionIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout is the whole UI, because the activity exists only to host the
        // system permission dialog.
        setContentView(new FrameLayout(this));


        Intent intent = getIntent();

        // Without both extras, no request is made.
        if (intent.hasExtra(REQUEST_ID_KEY)) {
            mRequestID = intent.getIntExtra(REQUEST_ID_KEY, NONE);
            if (intent.hasExtra(PERMISSON_NAME_KEY)) {
                mPermissions = intent.getStringArrayExtra(PERMISSON_NAME_KEY);
                requestPermission(mPermissions);
            }
        }
    }

    /**
     * Grant state is re-read from the system for the returned names instead of being taken from
     * grantResults. An interrupted request returns no names; then the requested ones are read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        boolean result = true;

        // A result for another request code leaves result at true.
        if (requestCode == mRequestID) {
            result = isPermissionsGranted(this, permissions.length > 0 ? permissions : mPermissions);
        }

        // Listeners get the names from the intent, not the array returned with the result.
        // Example: a request with id 7 for CAMERA that is granted reaches each listener as (true,
        // 7, [CAMERA]).
        callAllResultListener(result, mRequestID, mPermissions);

        finish();
    }

    /**
     * Manifest names of permissions that need a runtime grant, for use as arguments to
     * requestPermissions and the grant checks.
     */
    public interface DANGEROUS_PERMISSIONS {
        String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
        String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
        String BODY_SENSORS = "android.permission.BODY_SENSORS";
        String CALL_PHONE = "android.permission.CALL_PHONE";
        String CAMERA = "android.permission.CAMERA";
        String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
        String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
        String READ_CALENDAR = "android.permission.READ_CALENDAR";
        String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
        String READ_CONTACTS = "android.permission.READ_CONTACTS";
        String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
        String READ_SMS = "android.permission.READ_SMS";
        String RECEIVE_MMS = "android.permission.RECEIVE_MMS";
        String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
        String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
        String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
        String SEND_SMS = "android.permission.SEND_SMS";
        String USE_SIP = "android.permission.USE_SIP";
        String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
        String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
        String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
        String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    }
}
