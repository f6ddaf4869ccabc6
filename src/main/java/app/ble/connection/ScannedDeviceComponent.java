package app.ble.connection;

import ble.RequestContext;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import device.KeyMaterial;

/**
 * The component of one device that a scan found, built from its module (address and name): the key protocol's
 * connection to it (BleDeviceConnection over the given connection components), else the device over the phone's BLE
 * client, its link state kept from the radio's state changes.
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

        public Builder(RxBleClient client) {
            this(client, null);
        }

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
            if (connections != null) {
                // The component keeps the link state that the radio last reported; as the connection's state store, it
                // stays with the connection, which the connection cache holds only weakly, for as long as that is used.
                component.device = BleDeviceConnectionFactory.newInstance(new sl.c0_2(client), (device, state) -> component.linkState = state,
                        DeviceModule.initialConnectionState(), connections.get(), module.timeoutScheduler(), module.macAddress);
                return component;
            }
            component.device = component.new Device(client.getBleDevice(module.macAddress), InitialStateFactory.provideInitialState());
            return component;
        }
    }

    /**
     * The device's link as the radio reports it, for a builder given no connection components: without the key
     * protocol's connection over it (BleDeviceConnection), this device holds no link to drop. The
     * device keeps its component, which the connection cache holds only weakly, for as long as it is used.
     */
    final class Device implements KeyMaterial {
        private final il.b_2<RequestContext.ConnectionState> state;
        private final eo.c_2 subscription;

        Device(RxBleDevice device, il.b_2<RequestContext.ConnectionState> state) {
            this.state = state;
            this.subscription = new eo.c_2(device.observeConnectionStateChanges()
                    .startWith(device.getConnectionState())
                    .subscribe(radioState -> state.accept(toConnectionState(radioState)), error -> state.accept(RequestContext.ConnectionState.DISCONNECTED)));
        }

        private static RequestContext.ConnectionState toConnectionState(RxBleConnection.RxBleConnectionState radioState) {
            return RequestContext.ConnectionState.valueOf(radioState.name());
        }

        @Override
        public void disconnect() {
        }

        @Override
        public RequestContext.ConnectionState getConnectionState() {
            return state.j1();
        }

        @Override
        public do_.g_2<RequestContext.ConnectionState> observeConnectionState() {
            return state.B().D0(1).V0(do_.a_2.LATEST);
        }

        @Override
        public Connection connection() {
            return () -> state.j1() == RequestContext.ConnectionState.CONNECTED;
        }

        @Override
        protected void finalize() throws Throwable {
            subscription.dispose();
            super.finalize();
        }
    }
}
