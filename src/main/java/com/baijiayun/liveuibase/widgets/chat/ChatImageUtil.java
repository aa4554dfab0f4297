package com.baijiayun.liveuibase.widgets.chat;

public class ChatImageUtil {
    /** Scales size (width, height) down in place to fit inside the bounds, keeping its aspect ratio. */
    public static void calculateImageSize(int[] size, int maxWidthPx, int maxHeightPx) {
        if (size[0] <= 0 || size[1] <= 0) {
            return;
        }
        float scale = Math.min(1f, Math.min((float) maxWidthPx / size[0], (float) maxHeightPx / size[1]));
        size[0] = Math.max(1, Math.round(size[0] * scale));
        size[1] = Math.max(1, Math.round(size[1] * scale));
    }
}
