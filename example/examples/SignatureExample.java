package examples;

import lg.a_2;
import lg.b_2;
import lg.c_2;
import lg.d_2;

import com.bumptech.glide.load.Key;

import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

/** lg: cache-key signatures and the digests they feed. */
public class SignatureExample implements Runnable {
  @Override
  public void run() {
    Key version = a_2.c(RuntimeEnvironment.getApplication());
    print("app version", version);
    print("empty", b_2.b());
    print("media store", new c_2("image/png", 1700000000000L, 3));
    print("object", new d_2("https://example.org/a.png"));
    System.out.println("same version key twice: " + (version == a_2.c(RuntimeEnvironment.getApplication())));
  }

  private static void print(String name, Key key) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      key.updateDiskCacheKey(digest);
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) hex.append(String.format("%02x", b));
      System.out.println(name + ": " + key + " sha256=" + hex.substring(0, 16));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
