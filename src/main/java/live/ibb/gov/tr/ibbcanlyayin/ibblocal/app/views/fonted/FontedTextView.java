/*
 * Plain text view that gets its typeface from a font loader at the end of every constructor, so
 * inflated and code-built instances are both covered. Inflated views pass their XML attributes;
 * the code-only constructor passes null.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.fonted;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.DefaultViewFontLoader;

public class FontedTextView extends TextView {

    public FontedTextView(Context context) {
        super(context);
        init(null);
    }

    public FontedTextView(Context context, AttributeSet attr) {
        super(context, attr);
        init(attr);
    }

    public FontedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        new DefaultViewFontLoader(this).loadFont(attr);
    }
}
