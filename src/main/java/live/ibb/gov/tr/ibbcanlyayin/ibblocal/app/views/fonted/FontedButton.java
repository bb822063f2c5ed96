/*
 * Standard button whose typeface is set by a font loader once the superclass constructor has
 * finished. The attributes from the layout XML are passed on, or null when the button is created
 * from code.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.fonted;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.DefaultViewFontLoader;

public class FontedButton extends Button {

    public FontedButton(Context context) {
        super(context);
        init(null);
    }

    public FontedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FontedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        new DefaultViewFontLoader(this).loadFont(attrs);
    }
}
