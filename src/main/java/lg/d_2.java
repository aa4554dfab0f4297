package lg;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

public final class d_2 implements Key {
    public final Object c;

    public d_2(@NonNull Object object) {
        this.c = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing delegate to the wrapped object.
        if (o instanceof d_2) {
            d_2 other = (d_2) o;
            return c.equals(other.c);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return c.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + c +
                '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The digest uses toString, so the wrapped object's text must stay stable and tell apart
        // values that equals tells apart.
        messageDigest.update(c.toString().getBytes(Key.CHARSET));
    }
}
