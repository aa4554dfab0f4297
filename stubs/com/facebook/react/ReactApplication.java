// Stand-in for React Native's ReactApplication (the host program can't run here; see README).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
