package dtc;

/**
 * How serious a trouble code is, as the car's record names it.
 */
public enum DtcSeverity {
    LOW, MEDIUM, HIGH
}
