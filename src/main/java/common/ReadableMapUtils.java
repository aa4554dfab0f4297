/*
 * Reads values from a React Native ReadableMap and tolerates a null map or a missing key.
 */
package common;

import com.facebook.react.bridge.ReadableMap;

/**
 * 从 JS 传来的 map 取值：JS 的数字到这里是 Double，缺的键给 null / 0
 */
public class ReadableMapUtils {
    public static String getString(ReadableMap map, String key) {
        Object value = map == null ? null : map.get(key);
        // Whole-number doubles print without a fraction: 12.0 becomes "12", while 1.5 stays "1.5".
        if (value instanceof Double && (Double) value % 1 == 0) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    public static int getInt(ReadableMap map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Anything else goes through its string form; a missing key gives "null", which fails to
        // parse and so yields 0.
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
