/*
 * Android keystore implementation of the vault: it creates, finds and loads two 2048-bit RSA
 * keypairs, one per AuthMode, each stored under the mode's encoded command as alias, and uses a
 * pair's private key to recover the two parts of a wrapped key. setAuthRequired calls
 * ensureKeyPair, which checks hasKeyPair, calls generateKeyPair when needed and then getKeyPair,
 * regenerating once if the loaded pair is unusable. parseWrappedKey fetches the pair for the
 * chosen mode and initialises the base class's cached cipher with its private key. It then splits
 * the wrapped bytes into their two length-prefixed parts and passes each through that cipher.
 * Keystore and cipher failures are turned into the application's own security exceptions.
 */
package vault;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public final class AndroidVault extends AbstractVault {
    /**
     * Byte table read only by this class's decodeString; its entries also supply the offsets that
     * callers pass to decodeString.
     */
    private static byte[] stringTable2 = {32,-103,-89,62,15,5,21,1,31,-11,33,-64,63,25,17,1,14,5,-55,31,48,17,2,7,23,3,19,5,-7,25,21,-31,45,15,-3,21};
    public static final int KEY_BITS = 21;

    /**
     * Decodes a string from the string table.
     */
    private static String decodeString(byte tableOffset, byte startOffset, short lengthOffset)
    {
        // Output size is lengthOffset + 4, the first byte is 117 - startOffset, and the table walk
        // starts at 30 - tableOffset, so callers must keep that start plus length - 2 inside the
        // table.
        int length = lengthOffset + 4;
        int index = 30 - tableOffset;
        int value = 117 - startOffset;
        byte[] table = stringTable2;
        byte[] out = new byte[length];
        int pos;

        if (table == null) {
            index++;
            value = length + value - 10;
            pos = 0;
        } else {
            pos = 0;
        }


        // Each pass stores the current value as one byte, truncated on store; each following value
        // is the previous one plus the next table entry minus 10.
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {


                // This String constructor takes a high byte of 0, so each char is the stored byte
                // read as an unsigned value from 0 to 255.
                return new String(out, 0);
            }
            byte step = table[index];
            index++;
            value = value + step - 10;
            pos = next;
        }
    }
    /**
     * Seconds an authentication stays valid for the OS_AUTHENTICATION key; ensureKeyPair passes it
     * to every generateKeyPair call.
     */
    private final int validitySeconds;
    private boolean authRequired;

    /**
     * Constructor for validity time in seconds
     *
     * @param timeInSecs how long a user authentication stays valid
     */
    public AndroidVault(int timeInSecs) {
        super();
        this.validitySeconds = timeInSecs;
    }

    /**
     * Generates the RSA keypair of the given mode in the Android keystore.
     *
     * @param authentication  The mode of the keypair; OS_AUTHENTICATION requires user authentication.
     * @param validitySeconds How long a user authentication stays valid.
     */
    private static void generateKeyPair(AuthMode authentication, int validitySeconds) {
        try {

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // loadParameter is the null constant from VaultCore, so the keystore is loaded without
            // parameters.
            keyStore.load(loadParameter);

            // The generator belongs to the AndroidKeyStore provider, so the pair is created inside
            // the keystore under the alias given to the spec builder; the returned KeyPair is only
            // used to check where the key lives.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder(
                    authentication.getEncodedCommand(),
                    KeyProperties.PURPOSE_ENCRYPT
                            | KeyProperties.PURPOSE_DECRYPT
                            | KeyProperties.PURPOSE_SIGN
                            | KeyProperties.PURPOSE_VERIFY)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
            // Only OS_AUTHENTICATION gets the authentication requirement, which limits use of the
            // key to validitySeconds after the user authenticates.
            if (AuthMode.EcuCommandPrivate(
                    AuthMode.OS_AUTHENTICATION, authentication)) {
                specBuilder.setUserAuthenticationRequired(true);
                specBuilder.setUserAuthenticationValidityDurationSeconds(validitySeconds);
            }
            // Applies to both modes: enrolling a new biometric does not invalidate the key.
            specBuilder.setInvalidatedByBiometricEnrollment(false);
            KeyGenParameterSpec spec = specBuilder.build();
            kpg.initialize(spec);
            KeyPair kp = kpg.generateKeyPair();

            // KeyInfo is obtained through a KeyFactory of the same provider; the result only
            // selects the log level, so a key outside secure hardware is still accepted.
            KeyFactory factory = KeyFactory.getInstance(kp.getPrivate().getAlgorithm(), "AndroidKeyStore");

            KeyInfo keyInfo = factory.getKeySpec(kp.getPrivate(), KeyInfo.class);
            if (keyInfo.isInsideSecureHardware()) {
                Plop.i("Vault key `%s` created and located in a Secure Hardware", authentication.getEncodedCommand());
            } else {
                Plop.w("Vault key `%s` created but is not located in a Secure Hardware", authentication.getEncodedCommand());
            }

        } catch (InvalidAlgorithmParameterException e) {
            // The code reports a spec the device cannot satisfy as a missing secure lock screen.
            Plop.w("Phone is not protected but requires offline security");
            throw new NoSecureLockScreenException(e.getMessage());
        } catch (IOException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidKeySpecException e) {
            // Every other keystore or provider failure becomes the app's SecurityException,
            // carrying the original exception.
            Plop.e(e, "Error when trying to generate Vault KeyPair `%s`", authentication.getEncodedCommand());
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        }
    }

    /**
     * Checks if keypair is already generated.
     *
     * @param authentication The mode whose keypair to look for.
     * @return True if keypair is already generated with same authentication purpose.
     */
    private static boolean hasKeyPair(AuthMode authentication) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(loadParameter);
            return keyStore.containsAlias(authentication.getEncodedCommand());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            // A keystore that cannot be opened is reported as having no pair, which makes
            // ensureKeyPair attempt generation.
            Plop.e(e, "Cannot check if KeyPair `%s` is already present in the Keystore", authentication.getEncodedCommand());
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setAuthRequired(boolean auth) {
        // With true, both pairs are ensured, OS_AUTHENTICATION first; with false, only
        // NO_AUTHENTICATION is, and an existing OS_AUTHENTICATION pair is left in place.
        this.authRequired = auth;
        if (auth) {
            ensureKeyPair(AuthMode.OS_AUTHENTICATION);
        }
        ensureKeyPair(AuthMode.NO_AUTHENTICATION);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final KeyPair getKeyPair(AuthMode authentication) {
        KeyPair result;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(loadParameter);
            // The entry has no password, hence null.
            PrivateKey priv = (PrivateKey) keyStore.getKey(authentication.getEncodedCommand(), null);
            // The public half is read from the entry's certificate.
            Certificate cert = keyStore.getCertificate(authentication.getEncodedCommand());

            // A missing certificate, like an unrecoverable entry below, returns null instead of
            // throwing, so ensureKeyPair can regenerate the pair.
            if (cert == null) {
                Plop.e("Cannot extract certificate from Keystore");
                return null;
            }
            PublicKey pub = cert.getPublicKey();
            result = new KeyPair(pub, priv);
        } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", authentication.getEncodedCommand());
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        } catch (UnrecoverableEntryException e) {
            Plop.w("Keypair %s is unrecoverable", authentication);
            return null;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    final WrappedKeyPair parseWrappedKey(byte[] wrapped, boolean auth) {
        try {
            AuthMode useOsAuth =
                    auth ? AuthMode.OS_AUTHENTICATION : AuthMode.NO_AUTHENTICATION;
            try {
                KeyPair kp = getKeyPair(useOsAuth);

                if (kp == null) {
                    throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
                }

                // After its first call, getCipher returns this vault's single cached Cipher, so
                // the lock, c, privateCipher and publicCipher are one object; the lock keeps
                // another unwrap from re-initialising it between the init call and the two
                // transforms.
                synchronized (getCipher()) {
                    Cipher c = getCipher();
                    Key key = kp.getPrivate();

                    try {
                        // The method found from decoded names takes an int and a Key and is
                        // invoked on the cipher with 2 and the private key; the catch unwraps the
                        // invocation wrapper so the original checked exception reaches the
                        // handlers below.
                        Object[] initArgs = new Object[2];
                        int n = 2;
                        initArgs[0] = n;
                        initArgs[1] = key;
                        byte[] table = stringTable2;
                        String className = AndroidVault.decodeString(table[24], (byte) -table[9], table[4]);
                        String methodName = AndroidVault.decodeString((byte) (KEY_BITS + 5), (byte) 12, (byte) (stringTable2[7] - 1));
                        Class[] paramTypes = new Class[2];
                        paramTypes[0] = Integer.TYPE;
                        Class keyClass = Key.class;
                        paramTypes[1] = keyClass;
                        Method method = Class.forName(className).getMethod(methodName, paramTypes);

                        method.invoke(c, initArgs);
                    } catch (Throwable th) {
                        throw th.getCause() != null ? th.getCause() : th;

                    }


                    // Layout written by wrapKeyPair: two 2-byte lengths, then the first part, then
                    // the second. With two 256-byte parts, as 2048-bit RSA gives, the array is 516
                    // bytes: the first part is copied from offset 4 and the second is the last 256
                    // bytes, starting at offset 260.
                    byte[] prvBytesEncrypted = WrappedKeyPair.extractFirst(wrapped);
                    byte[] pubBytesEncrypted = WrappedKeyPair.extractSecond(wrapped);

                    Cipher privateCipher = getCipher();
                    byte[] privateBytes = null;
                    try {
                        // Decoded class and method names select a method taking one byte[],
                        // invoked on the cipher; the same lookup runs again for the second part.
                        privateBytes = (byte[]) Class.forName(
                                AndroidVault.decodeString(stringTable2[24], (byte) -stringTable2[9], stringTable2[4]))
                                .getMethod(
                                        AndroidVault.decodeString((byte) (stringTable2[7] - 1), stringTable2[14], stringTable2[25]), new Class[]{byte[].class}).invoke(privateCipher, new Object[]{prvBytesEncrypted});
                    } catch (Throwable th) {
                        if (th.getCause() != null) {
                            throw th.getCause();
                        }
                        throw th;
                    }

                    Cipher publicCipher = getCipher();
                    byte[] publicBytes = null;
                    try {
                        publicBytes = (byte[]) Class.forName(
                                AndroidVault.decodeString(stringTable2[24], (byte) -stringTable2[9], stringTable2[4]))
                                .getMethod(
                                        AndroidVault.decodeString((byte) (stringTable2[7] - 1), stringTable2[14], stringTable2[25]), new Class[]{byte[].class}).invoke(publicCipher, new Object[]{pubBytesEncrypted});
                    } catch (Throwable th) {
                        if (th.getCause() != null) {
                            throw th.getCause();
                        }
                        throw th;
                    }
                    // The result holds the recovered parts as its private and public bytes; its
                    // wrapped bytes stay unset.
                    return new WrappedKeyPair(privateBytes, publicBytes);
                }
            } catch (UserNotAuthenticatedException e) {
                // An authentication failure raised when the key is given to the cipher is
                // re-thrown as the app's exception type with the same message.
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(e.getMessage(), e);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                // A transform failure counts as missing authentication only when its cause says
                // so; any other means the stored bytes cannot be recovered with this key.
                if (e.getCause() instanceof UserNotAuthenticatedException) {
                    throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("User has not been authenticated recently enough", e);
                } else {
                    throw new CorruptedKeystoreException("Impossible to extract Vault key", e);
                }
            } catch (GeneralSecurityException e) {
                // Remaining security errors, such as an invalid key at the init call, are logged
                // and reported as an authentication failure.
                Plop.e(e, "Error when trying to unwrap KeyPair `%s`", useOsAuth.getEncodedCommand());
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("Error when trying to unwrap KeyPair", e);
            }
        } catch (Throwable t) {
            // The RuntimeExceptions thrown above pass through unchanged; checked throwables from
            // the reflective calls leave through rethrow without being declared.
            throw rethrow(t);
        }
    }

    /**
     * Returns the keypair of the given mode, generating it when it is missing or unusable.
     */
    final KeyPair ensureKeyPair(AuthMode authentication) {
        // A pair is generated only when its alias is absent; getKeyPair then loads it.
        if (!hasKeyPair(authentication)) {
            generateKeyPair(authentication, validitySeconds);
        }

        KeyPair kp = getKeyPair(authentication);

        // An alias that exists but cannot be loaded is generated once more; if the second load
        // also fails, the keystore is treated as corrupted.
        if (kp == null) {
            Plop.w("Force re-generation of KeyPair `%s`", authentication.getEncodedCommand());
            generateKeyPair(authentication, validitySeconds);
            kp = getKeyPair(authentication);
        }
        if (kp == null) {
            throw new CorruptedKeystoreException("Impossible to recover KeyPair");
        }
        return kp;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the unchecked cast is erased and the
        // original throwable is thrown as is; the return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }
}
