/*
 * Keeps one tinted overlay view on top of each activity's window decor while eye protection is on.
 * enable and disable change the shared flag and apply it to the given activity at once. Once init
 * has registered this object for lifecycle callbacks, each resumed activity is brought in line
 * with the flag and the current color. setEnabled and setColor only store values, which take
 * effect on the next apply.
 */
package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * 护眼模式：开启时每个页面盖一层半透明的颜色（不拦截触摸），关闭时去掉
 */
public class EyeProtectManager implements Application.ActivityLifecycleCallbacks {
    private static final EyeProtectManager INSTANCE = new EyeProtectManager();
    private boolean enabled;
    private int color = 0x26C9AC54;
    /**
     * Remembered so that init registers the callbacks only once per application object; calling
     * init again with the same object does nothing.
     */
    private Application application;

    public static EyeProtectManager getInstance() {
        return INSTANCE;
    }

    public EyeProtectManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public EyeProtectManager setColor(int color) {
        this.color = color;
        return this;
    }

    public void init(Application application) {
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void enable(Activity activity) {
        enabled = true;
        apply(activity);
    }

    public void disable(Activity activity) {
        enabled = false;
        apply(activity);
    }

    private void apply(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The overlay is tagged with this manager itself, so the lookup finds the view this class
        // added rather than some other tagged view.
        View overlay = decor.findViewWithTag(this);
        if (enabled && overlay == null) {
            overlay = new View(activity);
            overlay.setTag(this);
            // Added last with full-size params, so it is drawn above the rest of the decor
            // content.
            decor.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (!enabled && overlay != null) {
            decor.removeView(overlay);
            return;
        }
        // Runs for both a new and an existing overlay, so a color changed through setColor shows
        // the next time this activity resumes.
        if (overlay != null) {
            overlay.setBackgroundColor(color);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        apply(activity);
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
