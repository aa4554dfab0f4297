package lg;

import i.o0_2;

import java.security.MessageDigest;

import of.e_2;

/**
 * An {@link e_2} that does nothing when asked to update a {@link
 * java.security.MessageDigest}.
 */
public final class b_2 implements e_2 {

  /**
   * b() always returns this single instance, so identity equality holds across all uses. It adds
   * no bytes to any digest.
   */
  public static final b_2 c = new b_2();

  @o0_2
  public static b_2 b() {
    return c;
  }


  @Override
  public String toString() {
    return "EmptySignature";
  }

  @Override
  public void updateDiskCacheKey(@o0_2 MessageDigest messageDigest) {
    // Do nothing.
  }
}
