/*
 * Supplies the RTC sync repository: each get() takes a RepositoryFactory from the factory
 * provider, and ProvidersModule.provideRtcSyncApi returns that factory's RTC sync repository.
 */
package di2;

import app.repository3.RepositoryFactory;
import app.repository3.RtcSyncApi;

/** The SDK component's provider of the RTC sync repository, from {@link ProvidersModule}. */
public final class RtcSyncRepositoryFactory implements ep.a_2<RtcSyncApi> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactory> factoryProvider;

    private RtcSyncRepositoryFactory(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static RtcSyncRepositoryFactory create(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        return new RtcSyncRepositoryFactory(module, factoryProvider);
    }

    @Override
    public RtcSyncApi get() {
        // Nothing is cached here, so each call asks the factory again for its repository.
        return module.provideRtcSyncApi(factoryProvider.get());
    }
}
