package gatt;

import java.util.UUID;

/**
 * The car's transfer file service: the car's resource frames.
 * The characteristic UUID is this project's own: no file names the car's.
 */
public final class TfsService {
    public static final UUID FILE_RX_CHARACTERISTIC_UUID = UUID.nameUUIDFromBytes("TFS_FILE_RX_CHARACTERISTIC_UUID".getBytes());
    /** The phone's frames to the car. */
    public static final UUID FILE_TX_CHARACTERISTIC_UUID = UUID.nameUUIDFromBytes("TFS_FILE_TX_CHARACTERISTIC_UUID".getBytes());

    private TfsService() {
    }
}
