// Stand-in for React Native's JS module AppRegistry (a JS-side receiver, see ReactContext.getJSModule).
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.WritableMap;

public interface AppRegistry {
    void runApplication(String appKey, WritableMap appParameters);
}
