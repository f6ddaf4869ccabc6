/*
 * Supplies the REST client: each get() takes a RepositoryFactory from the factory provider, and
 * ProvidersModule.provideRestApi returns that factory's REST API.
 */
package di2;

import app.repository3.RepositoryFactory;
import com.solraria.kaas.core.repository.net.RestApi;

/** The SDK component's provider of the key backend's REST client, from {@link ProvidersModule}. */
public final class RestApiFactory implements ep.a_2<RestApi> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactory> factoryProvider;

    private RestApiFactory(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static RestApiFactory create(ProvidersModule module, ep.a_2<RepositoryFactory> factoryProvider) {
        return new RestApiFactory(module, factoryProvider);
    }

    @Override
    public RestApi get() {
        // Nothing is cached here, so each call asks the factory again for its REST API.
        return module.provideRestApi(factoryProvider.get());
    }
}
