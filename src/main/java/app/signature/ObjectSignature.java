/*
 * Glide Key wrapping a non-null object. The disk cache digest is fed the bytes of the object's
 * toString in Key.CHARSET, while equals and hashCode defer to the object's own methods. Two
 * wrapped objects that are equal but print differently therefore match as keys yet yield different
 * digests.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectSignature implements Key {
    private final Object object;

    public ObjectSignature(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectSignature) {
            final ObjectSignature other = (ObjectSignature) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
