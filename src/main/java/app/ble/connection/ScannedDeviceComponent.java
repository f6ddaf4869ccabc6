package app.ble.connection;

import com.polidea.rxandroidble2.RxBleClient;

import device.KeyMaterial;

/**
 * The component of one device that a scan found, built from its module (address and name): the key protocol's
 * connection to it (BleDeviceConnection over the given connection components) over the phone's BLE client.
 */
public final class ScannedDeviceComponent implements DeviceComponent {

    private KeyMaterial device;
    private volatile sl.f0_2.b_2 linkState;

    @Override
    public KeyMaterial getConnection() {
        return device;
    }

    public static final class Builder implements DeviceComponent.Builder {
        private final RxBleClient client;
        private final ep.a_2<session.ConnectionComponent.Builder> connections;
        private DeviceModule module;

        /** A device whose key protocol's connection is built by the connection components that [connections] give. */
        public Builder(RxBleClient client, ep.a_2<session.ConnectionComponent.Builder> connections) {
            this.client = client;
            this.connections = connections;
        }

        @Override
        public DeviceComponent.Builder deviceModule(DeviceModule module) {
            this.module = module;
            return this;
        }

        @Override
        public DeviceComponent build() {
            ScannedDeviceComponent component = new ScannedDeviceComponent();
            // The component keeps the link state that the radio last reported; as the connection's state store, it
            // stays with the connection, which the connection cache holds only weakly, for as long as that is used.
            component.device = BleDeviceConnectionFactory.newInstance(new sl.c0_2(client), (device, state) -> component.linkState = state,
                    InitialStateFactory.provideInitialState(), connections.get(), module.timeoutScheduler(), module.macAddress);
            return component;
        }
    }
}
