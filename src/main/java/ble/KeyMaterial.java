package ble;

import do_.g_2;

/**
 * A car's device over the key protocol: its connection is made, typed and authenticated before requests go over it.
 */
public interface KeyMaterial extends device.KeyMaterial {

    enum DeviceType {
        Rabbit,
        RemoteCloudKeyGenTwo
    }

    @Override
    RequestContext getConnection();

    RequestContext.ConnectionState getConnectionState();

    g_2<RequestContext.ConnectionState> observeConnectionState();

    g_2<RequestContext> connect(ConnectionRequest connectionRequest);

    @Override
    default Connection connection() {
        return () -> getConnectionState() == RequestContext.ConnectionState.CONNECTED;
    }
}
