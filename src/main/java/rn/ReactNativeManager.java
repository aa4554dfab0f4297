/*
 * Fetches the current React context through the application's ReactNativeHost; this is null until
 * the React instance has created its context.
 */
package rn;

import com.dranevia.MainApplication;
import com.facebook.react.bridge.ReactContext;

public class ReactNativeManager {
    private static final ReactNativeManager INSTANCE = new ReactNativeManager();

    public static ReactNativeManager getInstance() {
        return INSTANCE;
    }

    public ReactContext getReactContext() {
        return MainApplication.getApplication().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }
}
