/*
 * Sends a named event with its parameters to the JavaScript side of React Native, through the
 * device event emitter of the React context held by ReactNativeManager.
 */
package app.common;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import rn.ReactNativeManager;

public class EventEmitter {
    public static void emitEvent(String eventName, Object params) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = ReactNativeManager.getInstance().getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        emitter.emit(eventName, params);
    }
}
