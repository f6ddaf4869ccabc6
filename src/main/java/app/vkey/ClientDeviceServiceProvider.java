/*
 * Builds a new ClientDeviceService on every get call, fetching its SharedDeviceIdProvider from the
 * upstream provider at that moment. Nothing is cached here, and instances come only from the
 * static create method.
 */
package app.vkey;

import app.sync.SharedDeviceIdProvider;

import ep.a_2;

public final class ClientDeviceServiceProvider implements a_2 {
    private final a_2<SharedDeviceIdProvider> clientDeviceApiProvider;

    private ClientDeviceServiceProvider(a_2<SharedDeviceIdProvider> clientDeviceApiProvider) {
        this.clientDeviceApiProvider = clientDeviceApiProvider;
    }

    public static ClientDeviceServiceProvider create(a_2<SharedDeviceIdProvider> clientDeviceApiProvider) {
        return new ClientDeviceServiceProvider(clientDeviceApiProvider);
    }

    @Override
    public final Object get() {
        SharedDeviceIdProvider clientDeviceApiProvider = this.clientDeviceApiProvider.get();
        return new ClientDeviceService(clientDeviceApiProvider);
    }
}
