package gatt;

import java.util.UUID;

/**
 * The car's secure channel service: the car's authentication messages.
 * The characteristic UUID is this project's own: no file names the car's.
 */
public final class ScsService {
    public static final UUID AUTH_RX_CHARACTERISTIC_UUID = UUID.nameUUIDFromBytes("SCS_AUTH_RX_CHARACTERISTIC_UUID".getBytes());

    private ScsService() {
    }
}
