/*
 * AppCompat edit text that applies a custom font: each constructor runs the normal view setup
 * first and then hands the view and its XML attributes to a font loader. The code-only constructor
 * has no attributes, so it passes null instead.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.fonted;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.DefaultViewFontLoader;

public class FontedAppCompatEditText extends AppCompatEditText {

    public FontedAppCompatEditText(Context context) {
        super(context);
        init(null);
    }

    public FontedAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FontedAppCompatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        new DefaultViewFontLoader(this).loadFont(attrs);
    }
}
