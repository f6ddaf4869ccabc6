/*
 * Builds a new VirtualKeyService on every get call. Its three collaborators are fetched from their
 * upstream providers at that moment, in the order command service factory, model mapper,
 * parcelable store, matching the service constructor's parameters. Neither the service nor its
 * dependencies are cached here.
 */
package app.vkey;

import app.sync.CommandServiceFactory;
import mapping.ModelMapper;
import mapping.PlainParcelable;

import ep.a_2;

public final class VirtualKeyServiceProvider implements a_2 {
    private final a_2<CommandServiceFactory> apiProvider;
    private final a_2<ModelMapper> keyInfoProvider;
    private final a_2<PlainParcelable> keyStoreProvider;

    private VirtualKeyServiceProvider(a_2<CommandServiceFactory> apiProvider,
                                      a_2<ModelMapper> keyInfoProvider,
                                      a_2<PlainParcelable> keyStoreProvider) {
        this.apiProvider = apiProvider;
        this.keyInfoProvider = keyInfoProvider;
        this.keyStoreProvider = keyStoreProvider;
    }

    /**
     * This is the only way to obtain an instance, since the constructor is private; it stores the
     * three providers without calling them.
     */
    public static VirtualKeyServiceProvider create(a_2<CommandServiceFactory> apiProvider,
                                                   a_2<ModelMapper> keyInfoProvider,
                                                   a_2<PlainParcelable> keyStoreProvider) {
        return new VirtualKeyServiceProvider(apiProvider, keyInfoProvider, keyStoreProvider);
    }

    @Override
    public final Object get() {
        CommandServiceFactory api = apiProvider.get();
        ModelMapper keyInfoApi = keyInfoProvider.get();
        PlainParcelable keyStore = keyStoreProvider.get();
        return new VirtualKeyService(api, keyInfoApi, keyStore);
    }
}
