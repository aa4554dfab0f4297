// Stand-in for the third-party sign-in service (a social platform's OAuth through its SDK), which can't
// be reached here. Authorising answers this device's user of the platform (uid derived from the device
// and the platform, a fresh access token); deleting the authorisation answers the platform. Answers come
// on the main thread, as the served SDKs call back; without a page to show the sign-in on, it fails.
package signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SignInService {
    public interface Listener {
        void onComplete(Map<String, String> data);

        void onError(Throwable error);
    }

    public static void authorize(Activity activity, int platform, Listener listener) {
        answer(activity, platform, true, listener);
    }

    public static void deleteAuth(Activity activity, int platform, Listener listener) {
        answer(activity, platform, false, listener);
    }

    private static void answer(Activity activity, int platform, boolean authorize, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null) {
                listener.onError(new IllegalStateException("no activity to sign in on"));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("platform", String.valueOf(platform));
            if (authorize) {
                String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) + platform;
                data.put("uid", UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString());
                data.put("accessToken", UUID.randomUUID().toString());
            }
            listener.onComplete(data);
        });
    }
}
