/*
 * Chronometer whose font is applied right after the superclass constructor returns, by passing the
 * view and its layout attributes to a font loader. The single-argument constructor, used from
 * code, hands the loader null attributes.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.views.fonted;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.DefaultViewFontLoader;

public class FontedChronometerView extends Chronometer {

    public FontedChronometerView(Context context) {
        super(context);
        init(null);
    }

    public FontedChronometerView(Context context, AttributeSet attr) {
        super(context, attr);
        init(attr);
    }

    public FontedChronometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        new DefaultViewFontLoader(this).loadFont(attr);
    }
}
