package app.data;

/**
 * Which key to select: a reference to one of the holder's keys, or else its id.
 */
public final class KeySelection {

    private final KeyReference reference;
    private final String keyId;

    public KeySelection(KeyReference reference, String keyId) {
        this.reference = reference;
        this.keyId = keyId;
    }

    public KeyReference getReference() {
        return reference;
    }

    public String getKeyId() {
        return keyId;
    }
}
