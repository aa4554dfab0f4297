/*
 * Keeps at most one notification carrying the unread count, since the launcher badge is taken from
 * it. setNumber and setEnabled each store their value and then rebuild or cancel that notification
 * through update. The two settings therefore combine: the count shows only while the badge is
 * enabled and the number is positive.
 */
package manager;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dranevia.R;

import utils.AppContext;

/**
 * 桌面图标角标：系统按通知显示角标，数字放在一条通知上；关闭或数字为 0 时清掉
 */
public class BadgeManager {
    private static final BadgeManager INSTANCE = new BadgeManager();
    private static final String CHANNEL = "badge";
    /**
     * A fixed id makes each notify replace the previous count instead of adding another
     * notification.
     */
    private static final int NOTIFICATION_ID = 1;
    private int number;
    private boolean enabled = true;

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public void setNumber(int number) {
        this.number = number;
        update();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        update();
    }

    private void update() {
        Context context = AppContext.getContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!enabled || number <= 0) {
            // The number is kept, so enabling the badge again reposts the last count.
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Created on each update; an existing channel with the same id is reused, and on systems
        // without channels this call does nothing.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.badge_channel))
                .setShowBadge(true)
                .build());
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.main_splash_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.badge_unread, number))
                .setNumber(number)
                .build());
    }
}
