package session;

import ble.RequestContext;

/**
 * Component of one connected car: builds the car's connection for its device type.
 */
public interface ConnectionComponent {

    RequestContext rabbitConnection();

    RequestContext remoteCloudKeyGenTwoConnection();

    interface Builder {
        Builder connectionModule(ConnectionModule module);

        ConnectionComponent build();
    }
}
