/*
 * Exposes a single public static domain string constant.
 */
package bjy;

public class BjyConstants {
    public static final String DOMAIN = "YOUR_BJY_DOMAIN";
}
