/*
 * Shares a title, description and link as plain text through the system chooser, then runs the
 * callback. The callback runs as soon as the chooser is started, not when sharing ends. The text
 * is the title, description and url, one per line.
 */
package bridge;

import android.content.Intent;

import com.dranevia.base.BaseAppActivity;

import java.util.Map;

import share.SharePlatform;

/**
 * 通过系统分享面板分享链接；scene 对应的应用已安装时只给它
 */
public class ShareModule {
    public void share(Map<String, Object> params, Runnable callback, BaseAppActivity activity) {
        String title = (String) params.get("title");
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + params.get("desc") + "\n" + params.get("url"));
        int scene = (int) params.get("scene");
        // scene must be an Integer in the map, because the cast unboxes it. It indexes
        // SharePlatform: scene 2 picks the third constant's package, and a negative or too-large
        // scene gives null. With a package that has a launch intent, the chooser offers just that
        // app; otherwise it lists every text-sharing app.
        String packageName = scene >= 0 && scene < SharePlatform.values().length ? SharePlatform.values()[scene].packageName : null;
        if (packageName != null && activity.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            send.setPackage(packageName);
        }
        activity.startActivity(Intent.createChooser(send, title));
        if (callback != null) {
            callback.run();
        }
    }
}
