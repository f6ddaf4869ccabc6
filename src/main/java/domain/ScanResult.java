package domain;

/**
 * Whether a scan saw the selected key's car.
 */
public enum ScanResult {
    VISIBLE,
    NOT_VISIBLE
}
