/*
 * Returns its argument unchanged, throwing a NullPointerException with no message when it is null.
 */
package util;

public class Checks {
  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }
}
