/*
 * Requests permissions at any time by registering a one-off launcher on the activity's result
 * registry, then reports a single granted flag.
 */
package permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过系统的权限请求申请权限，结果由页面的权限结果回调给出
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private final AtomicInteger requests = new AtomicInteger();

    public interface Callback {
        void onResult(boolean granted);
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void request(Activity activity, Callback callback, String... permissions) {
        // A one-element array lets the callback reach the launcher, which is assigned only after
        // register returns.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The counter makes each key unique, so overlapping requests do not replace each other;
        // the activity must be a ComponentActivity, or the cast throws.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("permission" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    // An empty result counts as denied; otherwise every requested permission must
                    // be granted.
                    callback.onResult(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}
