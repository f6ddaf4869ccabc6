package protocol;

/**
 * The requests of the car's vehicle diagnostics service (VDS).
 */
public enum VdsMethod {
    DISCOVER, READ, SUBSCRIBE
}
