// Stand-in for React Native's ThemedReactContext: the context views are created in (the activity's
// theme), reaching the same JS side as the application context.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(base);
        onHostResume(reactApplicationContext.getCurrentActivity());
    }
}
