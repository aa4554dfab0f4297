/*
 * Takes the last path segment of a URL, using Android's Uri parser.
 */
package app.common;

import android.net.Uri;

public class UrlUtils {
    /**
     * 链接路径的最后一段，即文件名
     */
    public static String getNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }
}
