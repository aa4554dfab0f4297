// Stand-in for the video SDK's time formatting helpers.
package com.baijiayun.videoplayer.util;

import java.util.Locale;

public class VideoPlayerUtils {
    /** "mm:ss" of a time in milliseconds. */
    public static String formatDurationMs(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Seconds of "hh:mm:ss" or "mm:ss". */
    public static int formatDuration(String time) {
        int seconds = 0;
        for (String part : time.split(":")) seconds = seconds * 60 + Integer.parseInt(part.trim());
        return seconds;
    }
}
