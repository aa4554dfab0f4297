/*
 * Starts authorization, or its removal, for one sign-in type through SignInService, with itself as
 * the listener. It then settles the React Native promise with the outcome.
 */
package auth;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

import signin.SignInService;

/**
 * 第三方登录授权：授权 / 取消授权的结果交给 JS 的 promise
 */
public class AuthHelper implements SignInService.Listener {
    private final Activity activity;
    private final int type;
    private final Promise promise;

    public AuthHelper(Activity activity, int type, Promise promise) {
        this.activity = activity;
        this.type = type;
        this.promise = promise;
    }

    public void authorize() {
        SignInService.authorize(activity, type, this);
    }

    public void deauthorize() {
        SignInService.deleteAuth(activity, type, this);
    }

    @Override
    public void onComplete(Map<String, String> data) {
        WritableMap map = Arguments.createMap();
        // Each result entry is copied as a string into a WritableMap, the form a promise can pass
        // to JavaScript.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            map.putString(entry.getKey(), entry.getValue());
        }
        promise.resolve(map);
    }

    @Override
    public void onError(Throwable error) {
        // The rejection code is the sign-in type as text, so JavaScript can tell which type
        // failed.
        promise.reject(String.valueOf(type), error.getMessage());
    }
}
