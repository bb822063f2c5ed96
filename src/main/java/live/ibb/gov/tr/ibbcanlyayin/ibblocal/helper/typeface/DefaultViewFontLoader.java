/*
 * Applies a custom font to a TextView from its XML attributes. loadFont reads the FontedView
 * styleable, and determineFontItem copies out the path and name and frees the array. applyTypeface
 * then loads the font only when both values are non-empty.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.item.TypefaceItem;

public class DefaultViewFontLoader {

    private TextView textView;

    public DefaultViewFontLoader(TextView textView) {
        this.textView = textView;
    }

    private void applyTypeface(TypefaceItem fontItem){
        if (TypefaceLoader.validateTypefaceItem(fontItem)){
            Typeface typeface = TypefaceLoader.loadTypeface(textView.getContext(),fontItem);
            textView.setTypeface(typeface);
        }
    }

    private TypefaceItem determineFontItem(TypedArray attrs){
        // these attrs are taken from styleable attributes on resources file
        String fontPath     = attrs.getString(0);
        String fontName     = attrs.getString(1);
        // Recycling returns the TypedArray to the pool, so it must not be read after this point;
        // the two strings have already been copied out.
        attrs.recycle();

        return new TypefaceItem(fontPath,fontName);
    }

    public void loadFont(AttributeSet attrs) {
        // Views created in code pass null attrs and keep their default font.
        if (attrs != null){
            TypedArray typedArray   = textView.getContext().obtainStyledAttributes(attrs, R.styleable.FontedView);
            TypefaceItem fontItem   = determineFontItem(typedArray);

            applyTypeface(fontItem);
        }
    }
}
