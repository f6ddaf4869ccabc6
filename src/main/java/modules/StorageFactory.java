package modules;

import app.ble.ConnectionManager;

import di2.ProvidersModule;

/** The SDK component's provider of its BLE device manager, from {@link ProvidersModule}. */
public final class StorageFactory implements ep.a_2<ConnectionManager> {
    private final ProvidersModule module;

    private StorageFactory(ProvidersModule module) {
        this.module = module;
    }

    public static StorageFactory create(ProvidersModule module) {
        return new StorageFactory(module);
    }

    @Override
    public ConnectionManager get() {
        return module.provideDeviceManager();
    }
}
