/*
 * Toggle button that, in each constructor, lets the superclass finish its setup and then has a
 * font loader set its typeface from the given layout attributes. The constructor that takes only a
 * context passes null attributes.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.fonted;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.DefaultViewFontLoader;

public class FontedToggleButton extends ToggleButton {

    public FontedToggleButton(Context context) {
        super(context);
        init(null);
    }

    public FontedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FontedToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        new DefaultViewFontLoader(this).loadFont(attrs);
    }
}
