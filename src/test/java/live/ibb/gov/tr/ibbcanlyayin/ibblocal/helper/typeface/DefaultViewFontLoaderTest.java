/*
 * Setting up MainActivity fills the TypefaceLoader cache. The title and listen views must hold the
 * very font instance cached for the DejaVuSans asset, so both views share one loaded font.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.typeface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import live.ibb.gov.tr.ibbcanlyayin.R;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DefaultViewFontLoaderTest {

    @Test
    public void fontedViewsGetTheAssetFontThroughTheCache() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertNotNull(TypefaceLoader.mCachedFonts);
        TextView title = activity.findViewById(R.id.titletext_view);
        TextView listen = activity.findViewById(R.id.btn_listen);
        // The cache key is the asset path built with File.separator and must be written the way
        // the loader stores it.
        Object font = TypefaceLoader.getFromCache("fonts" + File.separator + "DejaVuSans.ttf");
        assertNotNull(font);
        assertSame(font, title.getTypeface());
        assertSame(font, listen.getTypeface());
        // The activity is taken through pause, stop and destroy so it does not stay alive after
        // the test.
        controller.pause().stop().destroy();
    }
}
