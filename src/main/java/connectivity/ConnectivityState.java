package connectivity;

/**
 * State signal for connectivity.
 */
public enum ConnectivityState {

    /**
     * Connected
     */
    CONNECTED,

    /**
     * Unable to determine connectivity state.
     */
    UNKNOWN,

    /**
     * Not connected
     */
    NOT_CONNECTED

}
