package session;

import device.KeyMaterial;

/**
 * Holds a key together with an index and a format.
 */
public class Session {
    /**
     * Only the key has a getter here; index and format are kept but not exposed.
     */
    private final KeyMaterial key;
    private final int index;
    private final KeyMaterial.Format format;

    public Session(KeyMaterial key, int index, KeyMaterial.Format format) {
        this.key = key;
        this.index = index;
        this.format = format;
    }

    public KeyMaterial getKey() {
        return key;
    }

}
