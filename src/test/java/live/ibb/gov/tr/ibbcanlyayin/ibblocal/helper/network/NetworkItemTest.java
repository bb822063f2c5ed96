/*
 * A NetworkItem is put in a Bundle, written to a Parcel, read back and compared field by field.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkItemTest {

    @Test
    public void comesBackFromABundle() {
        Bundle bundle = new Bundle();
        // The arguments are time, connected, fast, wifi, mobile and SSID, in the order the asserts
        // read them. The flags alternate, so two swapped flags would fail.
        bundle.putParcelable("network", new NetworkItem(42L, true, false, true, false, "IBB-Misafir"));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        // The class loader lets the bundle find NetworkItem's creator when getParcelable unparcels
        // the entry.
        NetworkItem item = parcel.readBundle(NetworkItem.class.getClassLoader()).getParcelable("network");
        parcel.recycle();

        assertEquals(42L, item.getmTime());
        assertTrue(item.getIsConnected());
        assertFalse(item.getIsFast());
        assertTrue(item.getIsWifi());
        assertFalse(item.getIsMobile());
        assertEquals("IBB-Misafir", item.getSsid());
    }
}
