package ble;

import sl.f0_2;
import sl.g0_2;

/**
 * Receives every link state that a device's radio reports.
 */
public interface DeviceStateStore {

    void updateState(g0_2 device, f0_2.b_2 state);
}
