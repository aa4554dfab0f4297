/*
 * Wraps creation of a ForegroundColorSpan for the given color int.
 */
package util;

import android.text.style.ForegroundColorSpan;

public class SpanHelper {
    public static ForegroundColorSpan foregroundColorSpan(int color) {
        return new ForegroundColorSpan(color);
    }
}
