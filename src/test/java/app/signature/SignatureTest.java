/*
 * Checks that image cache keys agree on equality, hash code and the bytes they feed into an MD5
 * disk cache digest.
 */
package app.signature;

import static org.junit.Assert.*;

import com.bumptech.glide.load.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
  /**
   * Digests only what the key writes into the MessageDigest, so two keys writing equal bytes give
   * equal arrays.
   */
  static byte[] digest(Key key) throws Exception {
    MessageDigest md = MessageDigest.getInstance("MD5");
    key.updateDiskCacheKey(md);
    return md.digest();
  }

  @Test
  public void keysAgreeOnEqualityHashAndDigest() throws Exception {
    // A null and an empty MIME type must be treated alike; 5L << 32 has all-zero low 32 bits, so
    // its inequality with 5L shows the high half of the date counts.
    MediaStoreSignature a = new MediaStoreSignature(null, 5L << 32, 2);
    MediaStoreSignature b = new MediaStoreSignature("", 5L << 32, 2);
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertArrayEquals(digest(a), digest(b));
    assertNotEquals(a, new MediaStoreSignature("", 5L, 2));
    assertNotEquals(a, new MediaStoreSignature("", 5L << 32, 3));
    assertFalse(java.util.Arrays.equals(digest(a), digest(new MediaStoreSignature("x", 5L << 32, 2))));

    assertEquals(new ObjectKey("k"), new ObjectKey("k"));
    assertNotEquals(new ObjectKey("k"), "k");
    // An object key digests the string form of its object, so 12 and "12" match; the empty
    // signature writes nothing and so matches an empty digest.
    assertArrayEquals(digest(new ObjectKey(12)), digest(new ObjectKey("12")));
    assertArrayEquals(MessageDigest.getInstance("MD5").digest(), digest(EmptySignature.obtain()));

    // reset clears the cached version key so obtain builds it anew, after which the same instance
    // is returned.
    ApplicationVersionSignature.reset();
    Key version = ApplicationVersionSignature.obtain(RuntimeEnvironment.getApplication());
    assertSame(version, ApplicationVersionSignature.obtain(RuntimeEnvironment.getApplication()));
    assertEquals(new ObjectKey(String.valueOf(RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo("com.dranevia", 0).versionCode)), version);
    // With null, two calls must return different values.
    assertNotEquals(ApplicationVersionSignature.getVersionCode(null), ApplicationVersionSignature.getVersionCode(null));
  }
}
