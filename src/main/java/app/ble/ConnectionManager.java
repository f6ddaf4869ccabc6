/*
 * Answers the SDK's device queries from the BLE client: both lookups and scan results go through
 * the connection cache by address, a scan ends at its first match, and adapter states are mapped
 * across by their enum names.
 */
package app.ble;

import app.ble.connection.DeviceConnectionCache;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import device.DeviceManager;
import device.KeyMaterial;

import do_.g_2;
import do_.w_2;

import io.reactivex.BackpressureStrategy;

import session.Session;

/**
 * The SDK's device manager over the phone's BLE client: a scan finds a car's device by its address, and each
 * device seen is kept, one per address, in the device connection cache.
 */
public class ConnectionManager implements DeviceManager {

    private final RxBleClient client;
    private final DeviceConnectionCache connections;

    public ConnectionManager(RxBleClient client, DeviceConnectionCache connections) {
        this.client = client;
        this.connections = connections;
    }

    @Override
    public KeyMaterial findDevice(String address) {
        return connections.getOrCreateConnection(address, null);
    }

    @Override
    public w_2<Session> scanDevice(String address) {
        ScanFilter byAddress = new ScanFilter.Builder().setDeviceAddress(address).build();
        // The filter checks each result's address again, and firstOrError ends the scan at the
        // first match or fails if the scan ends without one.
        return w_2.of(client.scanBleDevices(new ScanSettings.Builder().build(), byAddress)
                .filter(result -> address.equals(result.getBleDevice().getMacAddress()))
                .firstOrError()
                .map(this::toSession));
    }

    private Session toSession(ScanResult result) {
        String name = result.getBleDevice().getName();
        return new Session(connections.getOrCreateConnection(result.getBleDevice().getMacAddress(), name), 0, null);
    }

    @Override
    public g_2<AdapterState> observeState() {
        // startWith emits the current state first, so a subscriber learns it without waiting for a
        // change, and LATEST keeps only the newest state when the subscriber lags behind.
        return g_2.of(client.observeStateChanges()
                .startWith(client.getState())
                .map(state -> AdapterState.valueOf(state.name()))
                .toFlowable(BackpressureStrategy.LATEST));
    }
}
