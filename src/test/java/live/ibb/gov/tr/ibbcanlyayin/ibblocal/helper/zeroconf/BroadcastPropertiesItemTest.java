/*
 * The item writes itself as JSON, and is rebuilt from a discovered service whose attribute carries
 * that JSON. Turkish letters are written as a caret before the plain letter, so ş becomes ^s, ı
 * becomes ^i and Ş becomes ^S. The free-style getters turn them back. A lost service with no
 * attribute keeps only its service name.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.nsd.NsdServiceInfo;

import it.bririno.zerxconf.model.NetworkServiceDiscoveryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadcastPropertiesItemTest {

    @Test
    public void jsonCarriesCompatibleTextAndComesBackTurkish() throws Exception {
        BroadcastPropertiesItem item = new BroadcastPropertiesItem("Şehir Odası", "Gün Işığı", "230.192.0.5", 9123, true);
        String json = item.toString();
        // The name comes before the room in the JSON, although the constructor takes the room
        // first. No open flag is written.
        assertEquals("{\"name\":\"G^un I^s^i^g^i\",\"room\":\"^Sehir Odas^i\",\"host\":\"230.192.0.5\",\"port\":9123}", json);

        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName("G^un I^s^i^g^i");
        // The service carries the JSON under MAP_KEY, and host and port are read back from it.
        info.setAttribute(BroadcastPropertiesItem.MAP_KEY, json);
        BroadcastPropertiesItem found = new BroadcastPropertiesItem(new NetworkServiceDiscoveryInfo(info, true));
        assertEquals("Gün Işığı", found.getNameWithFreeStyle());
        assertEquals("Şehir Odası", found.getRoomWithFreeStyle());
        assertEquals("230.192.0.5", found.getHost());
        assertEquals(9123, found.getPort());
        assertTrue(found.isOpen());
    }

    @Test
    public void lostServiceKeepsOnlyItsName() throws Exception {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName("Salon A");
        BroadcastPropertiesItem lost = new BroadcastPropertiesItem(new NetworkServiceDiscoveryInfo(info, false));
        assertEquals("Salon A", lost.getName());
        assertNull(lost.getRoom());
        assertEquals(0, lost.getPort());
        assertFalse(lost.isOpen());
    }
}
