/*
 * Loads font files from the app's assets and can keep them in a static map of weak references,
 * keyed by path, separator and name. The cache exists only between enableCache and disableCache.
 * While it is null, lookups miss and stores are ignored, so every load reads the asset again.
 * Because values are weak, a font no longer held elsewhere may be collected, and the next load
 * recreates it.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface.item.TypefaceItem;

public final class TypefaceLoader {

    static LinkedHashMap<String,WeakReference<Typeface>> mCachedFonts;

    public static boolean disableCache(){
        boolean isCachedFonts = (mCachedFonts != null);
        if (isCachedFonts){
            mCachedFonts.clear();
            mCachedFonts = null;
        }
        return isCachedFonts;
    }

    public static boolean enableCache(int capacity){
        boolean state =  (capacity > 0);
        if (state){
            // The capacity is only the map's initial size and does not limit how many fonts are
            // kept. Calling this again replaces any existing cache.
            mCachedFonts = new LinkedHashMap<>(capacity);
        }

        return state;
    }

    static Typeface getFromCache(Object key){
        if (mCachedFonts == null) return null;
        WeakReference<Typeface> typefaceWeakReference = mCachedFonts.get(key);
        if (typefaceWeakReference != null){
            return typefaceWeakReference.get();
        }else{
            return null;
        }
    }

    public static Typeface loadTypeface(Context context, @NonNull TypefaceItem fontItem) {
        StringBuilder absoluteName = new StringBuilder();
        absoluteName.append(fontItem.getPath()).append(File.separator).append(fontItem.getFontName());

        Typeface typeface = getFromCache(absoluteName.toString());
        if (typeface == null){
            typeface = Typeface.createFromAsset(context.getAssets(), absoluteName.toString());
        }
        // Stored even on a cache hit, which replaces the entry with a new weak reference to the
        // same font.
        putToCache(absoluteName.toString(),typeface);
        return typeface;
    }

    static boolean putToCache(Object key, Typeface value){
        if (mCachedFonts == null) return false;
        // Returns true only when a previous entry for the key was replaced.
        return mCachedFonts.put((String) key, new WeakReference<>(value)) != null;
    }

    public static boolean validateTypefaceItem(TypefaceItem fontItem){
        if (fontItem == null) return false;
        // Both name and path must be non-null and non-empty, so path "fonts" with name "" fails.
        if (fontItem.getFontName() == null || fontItem.getFontName().length() < 1) return false;
        return !(fontItem.getPath() == null || fontItem.getPath().length() < 1);
    }
}
