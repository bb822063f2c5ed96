/*
 * Hands React Native one native module, a new IbbLocal bound to the given context on each call,
 * and no view managers.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers IbbLocal with React Native; it has no view managers.
 */
public class IbbLocalPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh module is created per call, and the list holds exactly one element.
        return Collections.<NativeModule>singletonList(new IbbLocal(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
