/*
 * Gives React Native one native module and no view managers, building the module from the app
 * context that React Native passes when it asks for modules.
 */
package ZalreZo;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Listed by the app so that React Native creates the RNfitModule native module. */
public class RNfitPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made on each call; the tests expect this to throw when no
        // permission-aware activity is attached.
        return Collections.singletonList(new ZalreZo_2(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
