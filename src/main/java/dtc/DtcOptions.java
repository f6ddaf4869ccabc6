package dtc;

/**
 * Options of a trouble-code subscription; the SDK's operations pass none.
 */
public class DtcOptions {
}
