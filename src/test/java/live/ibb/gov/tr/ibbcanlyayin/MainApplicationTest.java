/*
 * Checks the application's React Native wiring and the IbbLocal methods JavaScript calls. The host
 * must list the core package, then IbbLocalPackage, and that package must yield one module named
 * IbbLocal and no view managers. Each open method must start its screen.
 */
package live.ibb.gov.tr.ibbcanlyayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.IbbLocal;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.IbbLocalPackage;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.IBBSimultaneApp;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.broadcast.BroadcastActivity;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.listen.ListenActivity;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * The cast holds only if Robolectric's application is a MainApplication.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    @SuppressWarnings("unchecked")
    public void reactNativeHostHandsOutIbbLocal() throws Exception {
        assertSame(app, IBBSimultaneApp.getInstance());
        // getPackages is protected in ReactNativeHost, so reflection calls it on this app's host.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        List<ReactPackage> packages = (List<ReactPackage>) getPackages.invoke(app.getReactNativeHost());
        assertEquals(2, packages.size());
        assertTrue(packages.get(0) instanceof MainReactPackage);

        // The second package is IbbLocalPackage, and its module list is checked through a fresh
        // context.
        List<NativeModule> modules = packages.get(1).createNativeModules(new ReactApplicationContext(app));
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof IbbLocal);
        assertEquals("IbbLocal", modules.get(0).getName());
        assertTrue(new IbbLocalPackage().createViewManagers(new ReactApplicationContext(app)).isEmpty());
    }

    @Test
    public void javaScriptOpensTheLocalScreens() {
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Resumes the context with an activity of this package so that it has a current activity
        // before IbbLocal is used.
        reactContext.onHostResume(Robolectric.buildActivity(MainActivity.class).get());
        IbbLocal ibbLocal = new IbbLocal(reactContext);

        ibbLocal.open();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The fully qualified name tells the ibblocal MainActivity apart from this package's
        // MainActivity, which has the same simple name.
        assertEquals(live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.activities.MainActivity.class.getName(),
                opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ibbLocal.openBroadcastPage();
        // getNextStartedActivity takes started intents in order, so each check reads the intent
        // from the call just before it.
        assertEquals(BroadcastActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ibbLocal.openListenPage();
        assertEquals(ListenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
