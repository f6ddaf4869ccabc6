package vault;

import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.security.ByteUtils;

/**
 * Base vault that wraps local keys with RSA keypairs kept in the Android keystore.
 */

public abstract class AbstractVault implements VaultCore{
    /**
     * Read only through decodeString; every offset used with it must keep the reads inside these
     * 44 entries.
     */
    private static byte[] stringTable = {62,65,57,-110,15,5,21,8,25,-33,47,15,11,-9,23,-1,12,1,31,-11,33,-64,63,25,17,1,14,5,-55,31,48,17,2,7,23,5,-7,25,21,-31,45,15,-3,21};
    public static final int KEY_SIZE = 9;

    /**
     * Decodes a string from the string table.
     */
    private static String decodeString(int tableOffset, int lengthOffset, short startValue)
    {
        // The output is lengthOffset + 4 bytes. The first byte is startValue + 100, and each later
        // byte adds table[index] - 10 to the previous value, with index starting at 38 -
        // tableOffset. So lengthOffset + 3 entries are read, and only the low 8 bits of each value
        // are kept.
        int length = lengthOffset + 4;
        int value = startValue + 100;
        int index = 37 - tableOffset;
        byte[] table = stringTable;
        byte[] out = new byte[length];
        int pos;

        if (table == null) {
            pos = 0;
            value = value + length - 10;
        } else {
            pos = 0;
        }


        while (true) {
            out[pos] = (byte) value;
            pos++;

            index++;
            if (pos == length) {


                // With a high byte of 0, each byte becomes the char with the same code, from 0 to
                // 255.
                return new String(out, 0);
            }
            value = value + table[index] - 10;
        }
    }
    /**
     * Cached cipher instance.
     */
    private Cipher cipher;

    /**
     * Unwraps the wrapped key bytes with the keypair of the selected mode.
     *
     * @param wrapped The wrapped key bytes
     * @param auth    True to use the keypair that requires user authentication.
     * @return a WrappedKeyPair holding the unwrapped keys
     */
    abstract WrappedKeyPair parseWrappedKey(byte[] wrapped, boolean auth);

    /**
     * Retrieves the KeyPair of the given mode from the keystore.
     *
     * @param auth the mode whose keypair is retrieved.
     * @return the KeyPair, or null if it cannot be used
     * @throws com.solraria.kaas.core.security.exception.SecurityException When the keystore cannot be read.
     */
    abstract KeyPair getKeyPair(AuthMode auth);

    /**
     * Wraps the keys in the KeyPair.
     *
     * @param keyPair  The WrappedKeyPair instance
     * @param auth True to use the keypair that requires user authentication.
     * @return The Wrapped KeyPair, each part prefixed by its two-byte length
     * @throws com.solraria.kaas.core.security.exception.SecurityException When the keys cannot be wrapped.
     */
    private byte[] wrapKeyPair(WrappedKeyPair keyPair, boolean auth) {
        // The outer catch passes every throwable through rethrow unchanged, so the
        // SecurityException thrown below reaches the caller as it is.
        try {
            final KeyPair kp;
            AuthMode useOsAuth =
                    auth ? AuthMode.OS_AUTHENTICATION : AuthMode.NO_AUTHENTICATION;
            try {
                kp = getKeyPair(useOsAuth);
                if (kp == null) {
                    throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
                }
                // getCipher returns one cached instance, so c, privateCipher and publicCipher
                // below are the same object. It is set up once here and then used for both parts
                // in turn.
                Cipher c = getCipher();
                PublicKey key = kp.getPublic();

                try {
                    // The int argument is 1 here; parseWrappedKey passes 2 for the same call.
                    Object[] initArgs = new Object[2];
                    int n = 1;
                    initArgs[n] = key;
                    initArgs[0] = n;
                    byte[] table = stringTable;
                    byte tableOffset = table[6];
                    byte lengthOffset = table[4];
                    Class targetClass = Class.forName(AbstractVault.decodeString(tableOffset, lengthOffset, (byte) (lengthOffset & 22)));
                    table = stringTable;
                    String methodName = AbstractVault.decodeString((byte) (table[20] + n), (byte) (table[17] - n), table[5]);
                    Class[] paramTypes = new Class[2];
                    paramTypes[0] = Integer.TYPE;
                    Class keyClass = Key.class;
                    paramTypes[n] = keyClass;
                    Method method = targetClass.getMethod(methodName, paramTypes);

                    method.invoke(c, initArgs);
                } catch (Throwable th) {
                    // Method.invoke wraps whatever the target throws in an
                    // InvocationTargetException. Rethrowing its cause lets the InvalidKeyException
                    // catch below see the real exception.
                    throw th.getCause() != null ? th.getCause() : th;
                }

                Cipher privateCipher = getCipher();
                byte[] pri = keyPair.getPrivateBytes();
                byte[] encryptedPrivate = null;
                try {
                    encryptedPrivate = (byte[]) Class.forName(
                            decodeString(stringTable[6], stringTable[4], (byte) (stringTable[4] & 22)))
                            .getMethod(
                                    decodeString((byte) (stringTable[17] - 1), (byte) -stringTable[42], (byte) (-stringTable[42] - 3)), new Class[]{byte[].class}).invoke(privateCipher, new Object[]{pri});
                } catch (Throwable th) {
                    if (th.getCause() != null) {
                        throw th.getCause();
                    }
                    throw th;
                }

                Cipher publicCipher = getCipher();
                byte[] pub = keyPair.getPublicBytes();
                byte[] encryptedPublic = null;
                try {
                    encryptedPublic = (byte[]) Class.forName(
                            decodeString(stringTable[6], stringTable[4], (byte) (stringTable[4] & 22)))
                            .getMethod(
                                    decodeString((byte) (stringTable[17] - 1), (byte) -stringTable[42], (byte) (-stringTable[42] - 3)), new Class[]{byte[].class}).invoke(publicCipher, new Object[]{pub});
                } catch (Throwable th) {
                    if (th.getCause() != null) {
                        throw th.getCause();
                    }
                    throw th;
                }

                // The layout is the private length and the public length, two bytes each, then the
                // private part and the public part. A 10-byte private part and a 12-byte public
                // part give 26 bytes, with the public part at offset 14. Each length must fit in
                // two bytes, and extractFirst and extractSecond read this layout back.
                byte[] data = new byte[encryptedPrivate.length + 4 + encryptedPublic.length];
                byte[] prvLenCode = ByteUtils.intToBytes(encryptedPrivate.length, 2);
                byte[] pubLenCode = ByteUtils.intToBytes(encryptedPublic.length, 2);

                System.arraycopy(prvLenCode, 0, data, 0, 2);
                System.arraycopy(pubLenCode, 0, data, 2, 2);
                System.arraycopy(encryptedPrivate, 0, data, 4, encryptedPrivate.length);
                System.arraycopy(encryptedPublic, 0, data, 4 + encryptedPrivate.length, encryptedPublic.length);

                return data;
            } catch (InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                // The log names the keypair alias, not key bytes.
                Plop.e(e, "Error while trying to wrap the KeyPair for `%s`", useOsAuth.getEncodedCommand());
                throw new com.solraria.kaas.core.security.exception.SecurityException(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Deletes all generated keypairs.
     *
     */
    @Override
    public final void reset() {
        // Deletes both aliases. If the keystore cannot be opened, it only logs and returns,
        // leaving any keypair in place.
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(loadParameter);
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            Plop.e(e, "Could not instantiate %s to reset Vault", "AndroidKeyStore");
            return;
        }
        for (AuthMode a : Arrays.asList(AuthMode.NO_AUTHENTICATION, AuthMode.OS_AUTHENTICATION)) {
            try {
                if (keyStore.containsAlias(a.getEncodedCommand())) {
                    keyStore.deleteEntry(a.getEncodedCommand());
                }
            } catch (KeyStoreException e) {
                // A failed delete is logged, and the loop goes on to the next alias.
                Plop.e("Exception while trying to reset the Keystore when deleting %s", a.toString());
            }
        }
    }

    /**
     * Unwrap the keys in te LocalKey.
     *
     * @param wrappedKey The LocalKey instance
     * @param auth True to use the keypair that requires user authentication.
     * @return The unwrapped KeyPair
     * @throws UnsupportedOperationException If trying to use the `unwrapKey` method with unrecognized class to find the keys
     */
    @Override
    public final LocalKey unwrapKey(LocalKey wrappedKey, boolean auth) {
        // Returns a new WrappedKeyPair holding the plain parts; the passed key is left unchanged.
        if (wrappedKey instanceof WrappedKeyPair) {
            return parseWrappedKey(wrappedKey.getBytes(), auth);
        } else {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }
    }

    /**
     * Wraps the keys in the LocalKey.
     *
     * @param key  The LocalKey instance
     * @param auth True to use the keypair that requires user authentication.
     * @return The WrappedKeyPair instance, which has been wrapped
     * @throws UnsupportedOperationException If trying to use the `wrapKey` method with unrecognized class to find the keys
     */
    @Override
    public final LocalKey wrapKey(LocalKey key, boolean auth) {
        // Unlike unwrapKey, this changes the passed key: its bytes are replaced by the wrapped
        // form and the same object is returned.
        if (key instanceof WrappedKeyPair) {
            key.setBytes(wrapKeyPair((WrappedKeyPair) key, auth));
            return key;
        } else {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }
    }

    /**
     * Returns the cached cipher, creating an RSA cipher with PKCS1 padding on first use.
     *
     * @return The Cipher instance
     * @throws com.solraria.kaas.core.security.exception.SecurityException When the cipher could not be instantiated.
     */
    final Cipher getCipher() {
        // The first successful call stores the cipher in the field. Later calls, including the one
        // parseWrappedKey makes to get its lock, get that same instance back.
        try {
            if (cipher != null) {
                return cipher;
            }

            try {
                Cipher c;
                try {
                    Object[] args = new Object[1];
                    args[0] = "RSA/ECB/PKCS1Padding";
                    byte[] table = stringTable;
                    byte tableOffset = table[6];
                    byte lengthOffset = table[4];
                    Class targetClass = Class.forName(AbstractVault.decodeString(tableOffset, lengthOffset, (byte) (lengthOffset & 22)));
                    table = stringTable;
                    byte methodTableOffset = table[18];
                    byte methodLengthOffset = table[33];
                    byte methodStartValue = (byte) -stringTable[42];
                    String methodName = AbstractVault.decodeString(methodTableOffset, methodLengthOffset, methodStartValue);
                    Class[] paramTypes = new Class[1];
                    paramTypes[0] = String.class;
                    Method method = targetClass.getMethod(methodName, paramTypes);
                    c = (Cipher) method.invoke(null, args);
                } catch (Throwable throwable) {
                    // This unwraps the InvocationTargetException as in wrapKeyPair, so the
                    // NoSuchAlgorithmException and NoSuchPaddingException catch below applies.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }

                this.cipher = c;
                return c;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                Plop.e(e);
                throw new com.solraria.kaas.core.security.exception.SecurityException("Could not instantiate cipher");
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler accepts any throwable.
        // The cast is unchecked, and the original exception, checked or not, propagates unchanged.
        // Callers write throw rethrow(t) only so the method visibly ends there.
        throw (T) thrown;
    }
}
