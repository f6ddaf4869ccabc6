package ble;

import auth.Authenticator;

/**
 * What a connection to a car asks for: the MTU to negotiate and the authenticator that opens the key protocol.
 */
public final class ConnectionRequest {
    private final Authenticator authenticator;
    private final int mtu;

    public ConnectionRequest(Authenticator authenticator, int mtu) {
        this.authenticator = authenticator;
        this.mtu = mtu;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public int getMtu() {
        return mtu;
    }
}
