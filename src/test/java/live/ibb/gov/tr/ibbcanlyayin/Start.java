package live.ibb.gov.tr.ibbcanlyayin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.IbbLocal;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.IbbLocalPackage;

/**
 * The app's start in its host here, Robolectric (`./run start`): the application is created, the
 * example below plays React Native's part, and the local main screen that IbbLocal.open() opens is
 * drawn to target/local-main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        // React Native's part: the JS screen of the launcher activity calls IbbLocal.open().
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        reactContext.onHostResume(Robolectric.buildActivity(MainActivity.class).get());
        for (NativeModule module : new IbbLocalPackage().createNativeModules(reactContext))
            if ("IbbLocal".equals(module.getName())) ((IbbLocal) module).open();

        Intent opened = shadowOf(app).getNextStartedActivity();
        View screen = Robolectric.buildActivity(
                live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.MainActivity.class, opened)
                .setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/local-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Local main screen drawn to " + png.getAbsolutePath());
    }
}
