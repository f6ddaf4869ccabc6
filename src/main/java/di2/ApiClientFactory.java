/*
 * Provider that builds a RepositoryFactory by passing a builder from builderProvider to
 * ProvidersModule.provideRepositoryFactory. create is the only way to construct it.
 */
package di2;

import app.repository3.RepositoryFactory;
import app.repository3.RepositoryFactory.RepositoryFactoryBuilder;

/** The SDK component's provider of the SDK's repositories, started, from {@link ProvidersModule}. */
public final class ApiClientFactory implements ep.a_2<RepositoryFactory> {
    private final ProvidersModule module;
    private final ep.a_2<RepositoryFactoryBuilder> builderProvider;

    private ApiClientFactory(ProvidersModule module, ep.a_2<RepositoryFactoryBuilder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    public static ApiClientFactory create(ProvidersModule module, ep.a_2<RepositoryFactoryBuilder> builderProvider) {
        return new ApiClientFactory(module, builderProvider);
    }

    @Override
    public RepositoryFactory get() {
        // Nothing is cached here. Each get fetches a builder and asks the module again, so any
        // reuse depends on the module or on whatever wraps this provider.
        return module.provideRepositoryFactory(builderProvider.get());
    }
}
