/*
 * Glide Key that adds no bytes to the disk cache digest. Only one instance exists, and equals is
 * Object's identity check, so every key from getInstance matches every other.
 */
package app.signature;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    private static final EmptySignature instance = new EmptySignature();


    public static EmptySignature getInstance() {
        return instance;
    }

    private EmptySignature() {
        // Private constructor.
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public String toString() {
        return "EmptySignature";
    }
}
