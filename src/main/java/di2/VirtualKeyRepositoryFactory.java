/*
 * Supplies the virtual key repository: each get() takes a RepositoryFactory from the factory
 * provider, and ProvidersModule.provideVirtualKeyApi returns that factory's virtual key
 * repository.
 */
package di2;

import app.repository3.RepositoryFactory;
import app.repository3.VirtualKeyApi;

/** The SDK component's provider of the key repository, from {@link ProvidersModule}. */
public final class VirtualKeyRepositoryFactory implements ep.a_2<VirtualKeyApi> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactory> factoryProvider;

    private VirtualKeyRepositoryFactory(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static VirtualKeyRepositoryFactory create(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        return new VirtualKeyRepositoryFactory(module, factoryProvider);
    }

    @Override
    public VirtualKeyApi get() {
        // Nothing is cached here, so each call asks the factory again for its repository.
        return module.provideVirtualKeyApi(factoryProvider.get());
    }
}
