/*
 * Gives the screen width in pixels and checks an activity against the top of ActivityStack.
 */
package player;

import android.app.Activity;
import android.content.Context;

import manager.ActivityStack;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Compares by identity; when no activities are tracked, only null matches.
     */
    public static boolean isTopActivity(Activity activity) {
        return ActivityStack.getInstance().getTopActivity() == activity;
    }
}
