// Stand-in for React Native's NativeModule: JS finds it by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
