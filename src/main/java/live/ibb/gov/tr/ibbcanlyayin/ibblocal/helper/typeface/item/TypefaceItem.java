/*
 * Immutable pair of an asset folder path and a font file name, which the loader joins into the
 * asset lookup key.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.item;

public class TypefaceItem {
    private final String fontName,path;

    public TypefaceItem(String path,String fontName) {
        this.path = path;
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    public String getPath() {
        return path;
    }
}
