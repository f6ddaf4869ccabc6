/*
 * Hands out the ECU command repository: each get() asks the factory provider for a
 * RepositoryFactory and lets ProvidersModule.provideEcuCommandApi read the ECU command repository
 * off it.
 */
package di2;

import app.repository3.EcuCommandApi;
import app.repository3.RepositoryFactory;

/** The SDK component's provider of the ECU command repository, from {@link ProvidersModule}. */
public final class EcuCommandRepositoryFactory implements ep.a_2<EcuCommandApi> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactory> factoryProvider;

    private EcuCommandRepositoryFactory(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static EcuCommandRepositoryFactory create(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        return new EcuCommandRepositoryFactory(module, factoryProvider);
    }

    @Override
    public EcuCommandApi get() {
        // The factory is fetched on every call rather than held, so the next get() sees whatever
        // the provider yields then.
        return module.provideEcuCommandApi(factoryProvider.get());
    }
}
