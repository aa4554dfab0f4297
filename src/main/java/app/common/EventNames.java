/*
 * Event name strings used when emitting events to the React Native side.
 */
package app.common;

public class EventNames {
    public static final String EVENT_BADGE_NUMBER_UPDATE = "BADGER_NUMBER_UPDATE";
    public static final String EVENT_NOTIFICATION_CLICK = "NOTIFICATION_CLICK";
    public static final String EVENT_LIVE_SHOW_SHARE_COURSE = "LIVE_SHOW_SHARE_COURSE";
}
