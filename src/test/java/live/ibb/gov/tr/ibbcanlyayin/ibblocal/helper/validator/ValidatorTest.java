/*
 * Each of Validator's three checks throws InValidContentException carrying the message id it was
 * given. Broadcast properties are rejected for a three-character room or name, or a missing name.
 * The attributes map needs a non-empty entry under the given key. An advertised item needs a room,
 * a name and a non-zero port.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

public class ValidatorTest {

    private final Validator validator = new Validator();

    /**
     * Runnable cannot throw the checked InValidContentException, so the lambdas below use this
     * interface instead.
     */
    private interface Check {
        void run() throws InValidContentException;
    }

    /**
     * This passes only when the check throws with the expected id. fail throws an AssertionError
     * that the catch does not take, so a check that returns normally fails the test.
     */
    private static void rejects(int messageId, Check check) {
        try {
            check.run();
            fail("accepted");
        } catch (InValidContentException e) {
            assertEquals(messageId, e.getMessageId());
        }
    }

    @Test
    public void broadcastPropertiesNeedFourCharacterNameAndRoom() throws InValidContentException {
        // The first argument is the room and the second the name. Here a null host and port 0 are
        // not rejected.
        validator.validateBroadcastProperties(new BroadcastPropertiesItem("ibbLokal", "Salon", null, 0, false), 5);
        rejects(5, () -> validator.validateBroadcastProperties(new BroadcastPropertiesItem("ibbLokal", "abc", null, 0, false), 5));
        rejects(5, () -> validator.validateBroadcastProperties(new BroadcastPropertiesItem("oda", "Salon", null, 0, false), 5));
        rejects(5, () -> validator.validateBroadcastProperties(new BroadcastPropertiesItem("ibbLokal", null, null, 0, false), 5));
    }

    @Test
    public void attributesNeedANonEmptyDataEntry() throws InValidContentException {
        Map<String, byte[]> map = new HashMap<>();
        map.put("data", new byte[]{'{'});
        // A single byte under data is enough to pass. A null map, a missing key and an empty array
        // are each rejected.
        validator.validateAttributesMap(map, "data", 3);
        rejects(3, () -> validator.validateAttributesMap(null, "data", 3));
        rejects(3, () -> validator.validateAttributesMap(Collections.singletonMap("other", new byte[]{1}), "data", 3));
        rejects(3, () -> validator.validateAttributesMap(Collections.singletonMap("data", new byte[0]), "data", 3));
    }

    @Test
    public void advertisedItemsNeedNameRoomAndPort() throws InValidContentException {
        // A one-letter room and name pass here, so this check has no length rule, unlike
        // validateBroadcastProperties.
        validator.validateBroadcastPropertiesItem(new BroadcastPropertiesItem("r", "n", null, 9000, true), 1);
        rejects(1, () -> validator.validateBroadcastPropertiesItem(null, 1));
        rejects(1, () -> validator.validateBroadcastPropertiesItem(new BroadcastPropertiesItem(null, "n", null, 9000, true), 1));
        rejects(1, () -> validator.validateBroadcastPropertiesItem(new BroadcastPropertiesItem("r", "n", null, 0, true), 1));
    }
}
