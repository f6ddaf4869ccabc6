package mapping;

import device.DeviceManager;

import do_.a0_2;
import do_.w_2;

import entity.Item;

import ho.g_2;

/**
 * Steps that take the selected key's vehicle on to the BLE layer.
 */
public final class VehicleMappers {

    private VehicleMappers() {
    }

    /**
     * Hands the selected key's vehicle on to the step that works on its device through the connector.
     */
    public static g_2<Item, a0_2<Item>> connectFunction(DeviceManager connector) {
        return w_2::D;
    }
}
