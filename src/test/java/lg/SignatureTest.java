package lg;

import static org.junit.Assert.*;

import com.bumptech.glide.load.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {
  static byte[] digest(Key key) throws Exception {
    MessageDigest md = MessageDigest.getInstance("MD5");
    key.updateDiskCacheKey(md);
    return md.digest();
  }

  @Test
  public void keysAgreeOnEqualityHashAndDigest() throws Exception {
    c_2 a = new c_2(null, 5L << 32, 2);
    c_2 b = new c_2("", 5L << 32, 2);
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertArrayEquals(digest(a), digest(b));
    assertNotEquals(a, new c_2("", 5L, 2));
    assertNotEquals(a, new c_2("", 5L << 32, 3));
    assertFalse(java.util.Arrays.equals(digest(a), digest(new c_2("x", 5L << 32, 2))));

    assertEquals(new d_2("k"), new d_2("k"));
    assertNotEquals(new d_2("k"), "k");
    assertArrayEquals(digest(new d_2(12)), digest(new d_2("12")));
    assertArrayEquals(MessageDigest.getInstance("MD5").digest(), digest(b_2.b()));

    a_2.e();
    Key version = a_2.c(RuntimeEnvironment.getApplication());
    assertSame(version, a_2.c(RuntimeEnvironment.getApplication()));
    assertEquals(new d_2(String.valueOf(RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo("com.dranevia", 0).versionCode)), version);
    assertNotEquals(a_2.b(null), a_2.b(null));
  }
}
