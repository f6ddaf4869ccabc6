package vault;

import java.security.KeyStore;

public interface VaultCore {
    /**
     * Interface fields are implicitly public static final, so this is always null; every keystore
     * load passes it.
     */
    KeyStore.LoadStoreParameter loadParameter = null;

    /**
     * Unwrap the key.
     *
     * @param auth True to use the keypair that requires user authentication.
     */
    LocalKey unwrapKey(LocalKey wrappedKey, boolean auth);

    /**
     * Wrap the key.
     *
     * @param auth True to use the keypair that requires user authentication.
     */
    LocalKey wrapKey(LocalKey key, boolean auth);

    /**
     * Reset the vault key.
     */
    void reset();


    /**
     * Ensures the keypairs needed for the given setting exist.
     */
    void setAuthRequired(boolean authRequired);

}
