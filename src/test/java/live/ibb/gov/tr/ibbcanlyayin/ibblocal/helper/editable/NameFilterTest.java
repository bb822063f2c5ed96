/*
 * NameFilter is used as an Android input filter. A null result means the inserted range stays as
 * typed. Any other result holds only the allowed characters of that range.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameFilterTest {

    private final NameFilter filter = new NameFilter();

    @Test
    public void acceptsLettersDigitsTurkishLettersApostropheAndSpace() {
        // The text is 30 characters long, so end 30 covers all of it, every Turkish letter
        // included.
        assertNull(filter.filter("İstanbul'un Şehir Çağrı 34 ÖĞÜ", 0, 30, new SpannableString(""), 0, 0));
    }

    @Test
    public void dropsEveryOtherCharacterOfTheInsertedRange() {
        // Only indices 1 to 7 are read, so the leading x is not in the result. The hyphen, the
        // exclamation mark and the tab are dropped, leaving ab1.
        assertEquals("ab1", filter.filter("xa-b!1\t", 1, 7, new SpannableString(""), 0, 0).toString());
        assertEquals("Salon", filter.filter(new SpannableString("Sa_lon#"), 0, 7, new SpannableString(""), 0, 0).toString());
    }
}
