/*
 * Moves shared device ids out of a DeviceStore into a PrefsStore, then empties the device store.
 * migrateSharedDeviceIds reads the first id, writes it and an optional second id to the
 * preferences, clears the device store and logs two decoded lines. The decoder keeps its position
 * in PairCipherState under that class's lock, and the static branch fields are shared by all
 * instances.
 */
package app.security2;

import android.graphics.Color;
import android.media.AudioTrack;

import com.solraria.kaas.logging.Plop;

import app.crypt.PairCipherState;

public final class SessionGuard
{
    private final DeviceStore deviceStore;

    private final PrefsStore settingsWriter;

    private static int branchState = 1;

    private static int branchSeed = 0;

    /**
     * keyA and keyB feed the round step that undoes the second char, keyC and keyD the step that
     * undoes the first.
     */
    private static char keyC = 0x0681;

    private static char keyD = 0xF0C2;

    private static char keyA = 0x7E79;

    private static char keyB = 0xB6BB;

    // Decodes the input two characters at a time with a 16-round block cipher.
    private static String decodeString(
            String obfuscated,
            int length
    )
    {
        // The input must be non-null and of even length, because the loop reads chars in pairs.
        char[] encryptedChars = (char[]) null;
        if (obfuscated != null)
        {
            encryptedChars = obfuscated.toCharArray();
        }

        synchronized (PairCipherState.lock)
        {
            char[] decryptedChars = new char[encryptedChars.length];
            PairCipherState.index = 0;

            char[] block = new char[2];
            while (PairCipherState.index < encryptedChars.length)
            {
                block[0] = encryptedChars[PairCipherState.index];
                block[1] = encryptedChars[PairCipherState.index + 1];

                // Each pair runs 16 rounds, starting from sum 0xE370 and subtracting 0x9e37 per
                // round; within a round the second char is undone first, from the first, then the
                // first from the updated second.
                int sum = 0xE370;

                for (int round = 0; round < 16; round++)
                {
                    char value1 = block[1];
                    char value0 = block[0];

                    int part1 = value0 + sum;
                    int part2 = value0 << 4;
                    int part3 = value0 >>> 5;

                    int a = part2 + keyA;
                    int b = part3 + keyB;
                    int xor1 = part1 ^ a ^ b;

                    block[1] = (char) (value1 - xor1);
                    int partB1 = block[1];
                    partB1 = partB1 + sum;

                    int partB2 = block[1] << 4;
                    partB2 = partB2 + keyC;

                    int partB3 = block[1] >>> 5;

                    int combined = partB3 + keyD;
                    combined = combined ^ partB1;
                    combined = combined ^ partB2;

                    block[0] = (char) (value0 - combined);

                    sum = sum - 0x9e37;
                }

                decryptedChars[PairCipherState.index] = block[0];
                decryptedChars[PairCipherState.index + 1] = block[1];
                PairCipherState.index += 2;
            }

            // length trims the result, so it must not exceed the input length or the String
            // constructor throws.
            return new String(decryptedChars, 0, length);
        }
    }

    SessionGuard(DeviceStore deviceIds, PrefsStore settingsWriter)
    {
        this.deviceStore = deviceIds;
        this.settingsWriter = settingsWriter;
    }

    // Copies the shared device ids into the preferences store, then clears the device store.
    public final void migrateSharedDeviceIds()
    {
        branchState = ((branchSeed + 43) % 128);
        if (((branchSeed + 43) % 2) == 0)
        {
            this.deviceStore.get(DeviceStore.DeviceKey.setSharedDeviceId).isEmpty();
            throw null;
        }

        String id = this.deviceStore.get(DeviceStore.DeviceKey.setSharedDeviceId);
        // An empty id means there is nothing to migrate: nothing is written, cleared or logged.
        if (!id.isEmpty())
        {
            branchState = ((branchSeed + 79) % 128);
            if (((branchSeed + 79) % 2) == 0)
                if (!id.isEmpty()) ;
            double volume = AudioTrack.getMaxVolume();
            // volumeSign is the sign of AudioTrack.getMaxVolume(), so with a positive maximum the
            // log line is decoded to length 36.
            int volumeSign = volume > 0.0 ? 1 : volume == 0.0 ? 0 : -1;
            final String logLine = decodeString("", volumeSign + 35).intern();
            Plop.d(logLine);

            // The first id is written before the second is read, so the preferences keep it even
            // if a later step fails.
            settingsWriter.put(PrefsStore.PrefKey.getSharedDeviceId, id);
            String setId = this.deviceStore.get(DeviceStore.DeviceKey.getSharedDeviceId);
            boolean gotId = (!setId.isEmpty());
            // The second id is copied only when non-empty, and only this path updates branchSeed.
            if (gotId)
            {
                branchSeed = ((branchState + 9) % 128);
                settingsWriter.put(PrefsStore.PrefKey.setSharedDeviceId, setId);
            }

            // Clearing comes after both writes, so the device ids are dropped only once they are
            // copied.
            deviceStore.clear();

            // Color.green(0) is 0, so the closing line is decoded to length 34.
            final String finalLogLine = decodeString("", 34 + Color.green(0)).intern();
            Plop.d(finalLogLine);
        }
    }
}
