/*
 * Bridges a payment request from JavaScript to the payment SDK's PayTask and returns the outcome
 * through a promise. pay captures the current activity and hands the order string, the loading-UI
 * flag and the promise to a PayAsyncTask. On its background thread the task calls payV2 and
 * resolves the promise with the response copied entry by entry into a WritableMap. Any throwable
 * rejects the promise instead.
 */
package com.dranevia.module;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import androidx.annotation.NonNull;

import java.util.Map;

public class AliPayModule extends ReactContextBaseJavaModule {

    public AliPayModule(ReactApplicationContext context) {
        super(context);
    }

    @Override

    @NonNull
    public String getName() {
        return "AliPayModule";
    }

    @ReactMethod
    public void pay(String orderInfo, boolean showLoading, Promise promise) {
        PayAsyncTask task = new PayAsyncTask();
        task.orderInfo = orderInfo;
        task.showLoading = showLoading;
        task.promise = promise;
        task.activity = getCurrentActivity();
        // Checked before execution because PayTask is built from this activity; with none, the
        // promise is rejected with code NoActivity and no task runs.
        if (task.activity == null) {
            promise.reject("NoActivity", "Cannot get current activity.");
            return;
        }
        task.execute();
    }

    public static class PayAsyncTask extends AsyncTask<Void, Void, Void> {
        public String orderInfo;
        public boolean showLoading;
        public Promise promise;
        public Activity activity;

        @Override
        public Void doInBackground(Void... params) {
            try {
                PayTask payTask = new PayTask(activity);
                Map<String, String> response = payTask.payV2(orderInfo, showLoading);
                WritableMap ret = Arguments.createMap();
                for (String key : response.keySet()) {
                    ret.putString(key, response.get(key));
                }
                promise.resolve(ret);
            } catch (Throwable t) {
                promise.reject(t);
            }
            return null;
        }
    }
}
