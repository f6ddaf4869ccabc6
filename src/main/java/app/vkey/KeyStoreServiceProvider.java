/*
 * Builds a new KeyStoreService on every get call from a SyncServiceFactory fetched from the
 * upstream provider at that moment. Nothing is cached, and instances come only from create.
 */
package app.vkey;

import app.sync.SyncServiceFactory;

import ep.a_2;

public final class KeyStoreServiceProvider implements a_2 {
    private final a_2<SyncServiceFactory> keyStoreProvider;

    private KeyStoreServiceProvider(a_2<SyncServiceFactory> keyStoreProvider) {
        this.keyStoreProvider = keyStoreProvider;
    }

    public static KeyStoreServiceProvider create(a_2<SyncServiceFactory> keyStoreProvider) {
        return new KeyStoreServiceProvider(keyStoreProvider);
    }

    @Override
    public final Object get() {
        SyncServiceFactory keyStoreProvider = this.keyStoreProvider.get();
        return new KeyStoreService(keyStoreProvider);
    }
}
