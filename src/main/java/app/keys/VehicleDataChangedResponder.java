/*
 * Function object holding a DeviceManager, the list of diagnostics repositories and DTC options.
 * For each item it is applied to, it casts the item to Item and delegates to
 * VehicleDataChanged.dispatchVehicleData. The repository selection therefore runs per item with
 * settings fixed at construction.
 */
package app.keys;

import java.util.List;

import ho.g_2;

import dtc.DtcOptions;

import entity.Item;

import device.DeviceManager;

public final class VehicleDataChangedResponder implements g_2 {
    public final DeviceManager connectionManager;
    public final List implementations;
    private final DtcOptions options;

    public VehicleDataChangedResponder(DeviceManager connectionManager, List implementations, DtcOptions options) {
        this.connectionManager = connectionManager;
        this.implementations = implementations;
        this.options = options;
    }

    @Override
    public final Object apply(Object item) {
        // A non-Item argument throws ClassCastException here.
        return VehicleDataChanged.dispatchVehicleData(connectionManager, implementations, options, (Item) item);
    }
}
