/*
 * requestPermissions starts the PermissionRequester activity from the caller. That activity asks
 * the system with the caller's id as the request code. Its onRequestPermissionsResult then passes
 * the granted flag, the id and the names to the registered listener, and finishes. Listeners are
 * registered statically, so the test removes its own after each run.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Each listener call adds one entry of granted flag, id and names, so an entry's index is the
     * order of the answers.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final PermissionRequestResultListener listener =
            (granted, id, names) -> results.add(new Object[]{granted, id, names});

    @After
    public void removeListener() {
        // Registration is static on PermissionRequester, so a listener left in place would also
        // collect answers from later tests.
        PermissionRequester.removePermissionResultListener(listener);
    }

    /**
     * The helper takes the intent the caller started and builds the requester activity from it.
     * The activity must ask the system with the same id it was given.
     */
    private PermissionRequester request(int id) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PermissionRequester.requestPermissions(caller, id, new String[]{Manifest.permission.RECORD_AUDIO});
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PermissionRequester requester = Robolectric.buildActivity(PermissionRequester.class, intent).setup().get();
        assertEquals(id, shadowOf(requester).getLastRequestedPermission().requestCode);
        return requester;
    }

    @Test
    public void reportsTheSystemsAnswerWithTheRequestId() {
        PermissionRequester.addPermissionResultListener(listener);
        String[] names = {Manifest.permission.RECORD_AUDIO};

        PermissionRequester denied = request(7);
        // -1 is the platform's PERMISSION_DENIED value.
        denied.onRequestPermissionsResult(7, names, new int[]{-1});
        assertEquals(false, results.get(0)[0]);
        assertEquals(7, results.get(0)[1]);
        assertArrayEquals(names, (String[]) results.get(0)[2]);
        assertTrue(denied.isFinishing());

        // The system interrupted the request: no names and no results come back.
        request(9).onRequestPermissionsResult(9, new String[0], new int[0]);
        // Empty names and results still reach the listener as one more entry, reported as not
        // granted.
        assertEquals(false, results.get(1)[0]);

        // The permission is granted in the application before the answer 0, which is
        // PERMISSION_GRANTED, so the app's own permission state agrees with that answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        request(8).onRequestPermissionsResult(8, names, new int[]{0});
        assertEquals(true, results.get(2)[0]);
        assertEquals(8, results.get(2)[1]);
    }
}
