package lg;

import i.o0_2;

import java.security.MessageDigest;

import mg.k_2;

import of.e_2;

public final class d_2 implements e_2 {
    public final Object c;

    public d_2(@o0_2 Object object) {
        this.c = k_2.d(object);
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
    public void updateDiskCacheKey(@o0_2 MessageDigest messageDigest) {
        // The digest uses toString, so the wrapped object's text must stay stable and tell apart
        // values that equals tells apart.
        messageDigest.update(c.toString().getBytes(e_2.b));
    }
}
