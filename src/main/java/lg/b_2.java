package lg;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * An {@link Key} that does nothing when asked to update a {@link
 * java.security.MessageDigest}.
 */
public final class b_2 implements Key {

  /**
   * b() always returns this single instance, so identity equality holds across all uses. It adds
   * no bytes to any digest.
   */
  public static final b_2 c = new b_2();

  @NonNull
  public static b_2 b() {
    return c;
  }


  @Override
  public String toString() {
    return "EmptySignature";
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
