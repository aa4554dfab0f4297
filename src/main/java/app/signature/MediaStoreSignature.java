/*
 * Builds an image cache key from three parts: a media store entry's signature string, its
 * timestamp and its version, so a change to any one of them gives a different key. equals and
 * hashCode use all three fields for in-memory lookups, and updateDiskCacheKey feeds the same three
 * into the digest that names the disk entry.
 */
package app.signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class MediaStoreSignature implements Key {
    @NonNull
    public final String signature;
    public final long timestamp;
    public final int version;

    public MediaStoreSignature(@Nullable String signature, long timestamp, int version) {
        // A null signature is replaced here, so equals, hashCode and updateDiskCacheKey can call
        // methods on it without a null check.
        this.signature = signature != null ? signature : "";
        this.timestamp = timestamp;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        MediaStoreSignature cacheKey = (MediaStoreSignature) o;

        if (timestamp != cacheKey.timestamp) return false;
        if (version != cacheKey.version) return false;
        return signature.equals(cacheKey.signature);
    }

    @Override
    public int hashCode() {
        int result = signature.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves. For example,
        // (1L << 32) | 1 gives 1 ^ 1 = 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + version;
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes 12 big-endian bytes: 8 for the timestamp, then 4 for the version. These are fixed
        // width, so the digest can't confuse where one number ends before the variable-length
        // signature bytes that follow.
        messageDigest.update(
                ByteBuffer.allocate(12).putLong(timestamp).putInt(version).array());
        messageDigest.update(signature.getBytes(Key.CHARSET));
    }
}
