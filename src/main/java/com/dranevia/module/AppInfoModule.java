/*
 * Lets JavaScript read synchronously the push agent's registration id for this device, the same
 * value AppActionModule.getDeviceId returns, under the bridge name AppInfoModule.
 */
package com.dranevia.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.message.PushAgent;

import androidx.annotation.NonNull;

public class AppInfoModule extends ReactContextBaseJavaModule {
  public AppInfoModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    // JavaScript finds the module by this exact name.
    return "AppInfoModule";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getDeviceId() {
    return PushAgent.getInstance(getReactApplicationContext()).getRegistrationId();
  }
}
