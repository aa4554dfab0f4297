// Stand-in for React Native's ReactInstanceManager: creates the ReactApplicationContext and every native
// module and view manager of the packages, kept by name (JS, played by the launcher, finds them there).
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    public final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private final ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mCurrentReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mCurrentReactContext)) {
                nativeModules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(mCurrentReactContext)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }
}
