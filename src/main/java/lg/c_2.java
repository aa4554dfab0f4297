package lg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class c_2 implements Key {
    @NonNull
    public final String c;
    public final long d;
    public final int e;

    public c_2(@Nullable String signature, long timestamp, int version) {
        // A null signature is stored as "", so equals, hashCode and the digest never see null.
        c = signature != null ? signature : "";
        d = timestamp;
        e = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        c_2 cacheKey = (c_2) o;

        if (d != cacheKey.d) return false;
        if (e != cacheKey.e) return false;
        return c.equals(cacheKey.c);
    }

    @Override
    public int hashCode() {
        int result = c.hashCode();
        // Folds the 64-bit timestamp into the hash by xoring its high and low halves.
        result = 31 * result + (int) (d ^ (d >>> 32));
        result = 31 * result + e;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Twelve bytes hold the 8-byte timestamp and then the 4-byte version. Changing this order
        // or the signature that follows changes every disk key.
        messageDigest.update(
                ByteBuffer.allocate(12).putLong(d).putInt(e).array());
        messageDigest.update(c.getBytes(Key.CHARSET));
    }
}
