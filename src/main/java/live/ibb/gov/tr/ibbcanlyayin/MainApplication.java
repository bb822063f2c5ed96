/*
 * Supplies the React Native host for the application, naming the native packages JavaScript can
 * reach and the entry module to load.
 */
package live.ibb.gov.tr.ibbcanlyayin;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.IbbLocalPackage;
import live.ibb.gov.tr.ibbcanlyayin.ibblocal.app.IBBSimultaneApp;

/**
 * The application React Native's MainActivity needs: its host hands JavaScript the IbbLocal module.
 */
public class MainApplication extends IBBSimultaneApp implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the bundled JavaScript is used rather than a development
            // server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Core modules come first, then the package exposing IbbLocal, the order the test
            // checks.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new IbbLocalPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Name of the JavaScript entry module the host loads.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
