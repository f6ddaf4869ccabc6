package gatt;

/**
 * A car's connection whose requests go over its GATT services; the BLE layer knows it as {@link ble.RequestContext}.
 */
public interface RequestContext extends ble.RequestContext {
}
