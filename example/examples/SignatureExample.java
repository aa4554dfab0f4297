/*
 * Builds four Glide cache Keys from app.signature and feeds each key's updateDiskCacheKey into a
 * fresh SHA-256 digest. It prints each key with the first 16 hex characters of its digest. It also
 * checks whether two obtain calls with the same context return the same object.
 */
package examples;

import app.signature.ApplicationVersionSignature;
import app.signature.EmptySignature;
import app.signature.MediaStoreSignature;
import app.signature.ObjectKey;

import com.bumptech.glide.load.Key;

import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

/** app.signature: cache-key signatures and the digests they feed. */
public class SignatureExample implements Runnable {
  @Override
  public void run() {
    Key version = ApplicationVersionSignature.obtain(RuntimeEnvironment.getApplication());
    print("app version", version);
    print("empty", EmptySignature.obtain());
    print("media store", new MediaStoreSignature("image/png", 1700000000000L, 3));
    print("object", new ObjectKey("https://example.org/a.png"));
    System.out.println("same version key twice: " + (version == ApplicationVersionSignature.obtain(RuntimeEnvironment.getApplication())));
  }

  /**
   * A new digest per key means each printed hash covers only the bytes that key writes; 16 hex
   * characters are the first 8 of the 32 digest bytes.
   */
  private static void print(String name, Key key) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      key.updateDiskCacheKey(digest);
      StringBuilder hex = new StringBuilder();
      // %02x keeps leading zeros and prints a negative byte as its unsigned value, e.g. 0x0a gives
      // "0a" and -1 gives "ff", so every byte takes two characters.
      for (byte b : digest.digest()) hex.append(String.format("%02x", b));
      System.out.println(name + ": " + key + " sha256=" + hex.substring(0, 16));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
