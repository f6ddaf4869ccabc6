/*
 * Resolves the client device repository in two steps on each get(): the factory provider yields a
 * RepositoryFactory, and ProvidersModule.provideClientDeviceApi returns that factory's client
 * device repository.
 */
package di2;

import app.repository3.ClientDeviceApi;
import app.repository3.RepositoryFactory;

/** The SDK component's provider of the client device repository, from {@link ProvidersModule}. */
public final class ClientDeviceRepositoryFactory implements ep.a_2<ClientDeviceApi> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactory> factoryProvider;

    private ClientDeviceRepositoryFactory(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static ClientDeviceRepositoryFactory create(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        return new ClientDeviceRepositoryFactory(module, factoryProvider);
    }

    @Override
    public ClientDeviceApi get() {
        // The module only reads a getter off the factory it is given, so that factory decides
        // which repository instance comes back.
        return module.provideClientDeviceApi(factoryProvider.get());
    }
}
