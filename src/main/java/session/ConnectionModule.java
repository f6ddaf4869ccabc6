package session;

import ble.KeyMaterial;

import sl.f0_2;

/**
 * The raw link to a car and its detected type, from which a connection component builds the car's connection.
 */
public final class ConnectionModule {
    final f0_2 device;
    final KeyMaterial.DeviceType deviceType;

    public ConnectionModule(f0_2 device, KeyMaterial.DeviceType deviceType) {
        this.device = device;
        this.deviceType = deviceType;
    }
}
