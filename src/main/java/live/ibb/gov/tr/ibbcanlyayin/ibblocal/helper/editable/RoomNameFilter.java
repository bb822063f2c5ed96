/*
 * Input filter that accepts every edit unchanged, because filter always returns null and so keeps
 * the source text as typed.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable;

import android.text.InputFilter;
import android.text.Spanned;

public class RoomNameFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
