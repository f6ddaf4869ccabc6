/*
 * Supplies a PrefsStore backed by EncryptedSharedPreferences. The constructor decodes the
 * preferences file name with a local stream cipher, then opens the store under a Keystore master
 * key, with keys encrypted by AES-256-SIV and values by AES-256-GCM. The decoder keeps its running
 * position in StreamCipherState fields, so it holds that class's lock for the whole decode.
 */
package app.security2;

import android.content.Context;
import android.graphics.Color;
import android.text.AndroidCharacter;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.crypt.StreamCipherState;

public final class EncryptedPrefs extends PrefsStore
{
    /**
     * Mixed into every decoded char; the char cast on the result keeps only the low 16 bits of
     * this long.
     */
    private static long longMask = -8403714252606351102L;

    private static int intMask;

    private static char charMask;

    // Decodes the input with a keystream derived from the two four-character state arrays.
    private static String decryptString(int key1, String keyState, String encoded, char key3, String carryState)
    {
        // All three strings must be non-null, because the arrays are cloned or read below without
        // a null check.
        char[] carryChars = (char[]) (carryState != null ? carryState.toCharArray() : null);
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : null);
        char[] keyChars = (char[]) (keyState != null ? keyState.toCharArray() : null);
        synchronized (StreamCipherState.lock)
        {
            // The state arrays are cloned so the caller's strings stay unchanged, and each must
            // hold at least four chars because every index is taken mod 4.
            char[] y = (char[]) keyChars.clone();
            char[] d = (char[]) carryChars.clone();
            y[0] = (char) (y[0] ^ key3);
            d[2] = (char) ((d[2]) + key1);
            char[] decoded = new char[encodedChars.length];
            StreamCipherState.index = 0;
            int z;
            while (StreamCipherState.index < encodedChars.length)
            {
                z = (StreamCipherState.index + 2) % 4;
                int x = (StreamCipherState.index + 3) % 4;

                // Each step reads one carry slot and one key slot, then overwrites slot
                // (index+3)%4 of both, so every keystream char depends on all earlier steps.
                int key = ((d[z]) + y[StreamCipherState.index % 4] * 32718) % 65535;

                StreamCipherState.lastKey = (char) key;
                d[x] = ((char) ((d[z] + (y[x] * 32718)) / 65535));
                y[x] = (char) key;
                decoded[StreamCipherState.index] = (char) (encodedChars[StreamCipherState.index] ^ key ^ longMask ^ intMask ^ charMask);
                ++StreamCipherState.index;
            }

            return new String(decoded);
        }
    }

    public EncryptedPrefs(Context context)
    {
        // key1 comes out as 1873645008 because Color.argb(0,0,0,0) packs to 0; the decoded file
        // name is interned before use.
        super(
                EncryptedSharedPreferences.create(
                        decryptString(
                                1873645008 - Color.argb(0, 0, 0, 0),
                                "",
                                "",
                                (char) (AndroidCharacter.getMirror('0') - '0'),
                                "").intern(),
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        context,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM));

    }
}
