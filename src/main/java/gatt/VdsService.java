package gatt;

import java.util.UUID;

/**
 * The car's vehicle data service: the car's answers to VDS requests.
 * The characteristic UUID is this project's own: no file names the car's.
 */
public final class VdsService {
    public static final UUID RX_CHARACTERISTIC_UUID = UUID.nameUUIDFromBytes("VDS_RX_CHARACTERISTIC_UUID".getBytes());
    /** The phone's VDS requests to the car. */
    public static final UUID TX_CHARACTERISTIC_UUID = UUID.nameUUIDFromBytes("VDS_TX_CHARACTERISTIC_UUID".getBytes());

    private VdsService() {
    }
}
