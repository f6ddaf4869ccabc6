package dtc;

/**
 * The codes that a car's diagnostics service serves, each under the numeric id that the car uses for it: the data
 * items that the SDK reads into its vehicle data.
 */
public enum DtcCode {
    ITEM_IGNITIONSTATUS(1),
    ITEM_FUELLEVEL(2),
    ITEM_GAS_LEVEL(3),
    ITEM_STATEOFCHARGE(4),
    ITEM_ANON0(5),
    ITEM_TRANSMISSION(6),
    ITEM_BATTERYVOLTAGE(7),
    ITEM_BATTERYCAPACITY(8),
    ITEM_ENGINEOIL_REMAININGLIFE(9),
    ITEM_COOLANTTEMPERATURE(10),
    ITEM_ENGINESPEED(11),
    ITEM_VEHICLESPEED(12),
    ITEM_GNSS_POSITION(13),
    ITEM_ODOMETER(14),
    ITEM_TYREPRESSUREFRONTLEFT(15),
    ITEM_TYREPRESSUREFRONTRIGHT(16),
    ITEM_TYREPRESSUREREARLEFT(17),
    ITEM_TYREPRESSUREREARRIGHT(18),
    ITEM_DOORS_CLOSE_STATUS(19),
    ITEM_WINDOWS_CLOSE_STATUS(20),
    ITEM_DOORS_LOCK_STATUS(21);

    private final long value;

    DtcCode(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * The code under this id; an id that no code has is refused.
     */
    public static DtcCode valueOf(long id) {
        for (DtcCode code : values()) {
            if (code.value == id) {
                return code;
            }
        }
        throw new IllegalArgumentException("Unknown code id " + id);
    }
}
