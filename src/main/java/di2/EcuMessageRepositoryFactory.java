/*
 * Hands out the ECU message repository: each get() asks the factory provider for a
 * RepositoryFactory and lets ProvidersModule.provideEcuMessageApi read the ECU message repository
 * off it.
 */
package di2;

import app.repository3.EcuMessageApi;
import app.repository3.RepositoryFactory;

/** The SDK component's provider of the ECU message repository, from {@link ProvidersModule}. */
public final class EcuMessageRepositoryFactory implements ep.a_2<EcuMessageApi> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactory> factoryProvider;

    private EcuMessageRepositoryFactory(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static EcuMessageRepositoryFactory create(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        return new EcuMessageRepositoryFactory(module, factoryProvider);
    }

    @Override
    public EcuMessageApi get() {
        // The factory is fetched on every call rather than held, so the next get() sees whatever
        // the provider yields then.
        return module.provideEcuMessageApi(factoryProvider.get());
    }
}
