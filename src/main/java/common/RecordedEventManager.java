/*
 * Turns the window secure flag on or off for pages according to a stored response code.
 * setResponseEvent saves the code and registers this object with the application from AppContext
 * the first time, or whenever that object changes. It then reapplies the flag to the top activity
 * from ActivityStack. After that, each resumed page gets the flag that matches the current code.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import manager.ActivityStack;
import utils.AppContext;

/**
 * 录屏响应：非 0 时每个页面加 FLAG_SECURE，录屏、截屏只得到黑屏；0 时去掉
 */
public class RecordedEventManager implements Application.ActivityLifecycleCallbacks {
    private static final RecordedEventManager INSTANCE = new RecordedEventManager();
    private int responseEvent;
    private Application application;

    public static RecordedEventManager getInstance() {
        return INSTANCE;
    }

    public void setResponseEvent(int responseEvent) {
        this.responseEvent = responseEvent;
        if (application != AppContext.getContext()) {
            application = (Application) AppContext.getContext();
            application.registerActivityLifecycleCallbacks(this);
        }
        // The page already showing will not resume again, so it is updated here; runOnUiThread is
        // used because window changes must run on the UI thread.
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top != null) {
            top.runOnUiThread(() -> onActivityResumed(top));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (responseEvent != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
