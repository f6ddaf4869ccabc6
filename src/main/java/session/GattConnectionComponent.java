package session;

import app.ble.BleConnection;
import app.ble.GattReceiver;
import app.ble.GattRequester;
import app.transfer.DefaultTransferOperationFactory;

import ble.RequestContext;

import channel.BleTransferChannel;

import transfer.TransferServiceFactory;

/**
 * The component of one connected car: the car's connection over its GATT link, whichever the car's device type
 * (both types speak the transfer protocol over the same services): the transfer link over the GATT characteristics
 * and the transfer service over it, and the car's VDS receiver over the same device.
 */
public final class GattConnectionComponent implements ConnectionComponent {
    private final ConnectionModule module;

    private GattConnectionComponent(ConnectionModule module) {
        this.module = module;
    }

    private RequestContext connection() {
        GattRequester link = new GattRequester(module.device);
        BleTransferChannel channel = new BleTransferChannel(link);
        return new BleConnection(module.device, link,
                TransferServiceFactory.newInstance(channel, new queue.Scheduler(), new DefaultTransferOperationFactory(channel)), new GattReceiver(module.device));
    }

    @Override
    public RequestContext rabbitConnection() {
        return connection();
    }

    @Override
    public RequestContext remoteCloudKeyGenTwoConnection() {
        return connection();
    }

    public static final class Builder implements ConnectionComponent.Builder {
        private ConnectionModule module;

        @Override
        public ConnectionComponent.Builder connectionModule(ConnectionModule module) {
            this.module = module;
            return this;
        }

        @Override
        public ConnectionComponent build() {
            return new GattConnectionComponent(module);
        }
    }
}
