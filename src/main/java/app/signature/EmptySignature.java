package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * An {@link Key} that does nothing when asked to update a {@link
 * java.security.MessageDigest}.
 */
public final class EmptySignature implements Key {

  /**
   * obtain() always returns this single instance, so identity equality holds across all uses. It adds
   * no bytes to any digest.
   */
  public static final EmptySignature EMPTY_KEY = new EmptySignature();

  @NonNull
  public static EmptySignature obtain() {
    return EMPTY_KEY;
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
