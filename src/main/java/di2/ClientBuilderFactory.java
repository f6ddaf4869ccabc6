/*
 * Produces the repository builder in two steps on each get(): the pinner provider yields a
 * CertificatePinner, then ProvidersModule.provideRepositoryFactoryBuilder creates a new builder
 * over the configured application and sets that pinner on it.
 */
package di2;

import app.repository3.CertificatePinner;
import app.repository3.RepositoryFactory.RepositoryFactoryBuilder;

/** The SDK component's provider of the builder of the SDK's repositories, from {@link ProvidersModule}. */
public final class ClientBuilderFactory implements ep.a_2<RepositoryFactoryBuilder> {
    private final ProvidersModule module;
    private final ep.a_2<CertificatePinner> pinnerProvider;

    private ClientBuilderFactory(ProvidersModule module, ep.a_2<CertificatePinner> pinnerProvider) {
        this.module = module;
        this.pinnerProvider = pinnerProvider;
    }

    public static ClientBuilderFactory create(ProvidersModule module, ep.a_2<CertificatePinner> pinnerProvider) {
        return new ClientBuilderFactory(module, pinnerProvider);
    }

    @Override
    public RepositoryFactoryBuilder get() {
        // The pinner is resolved before the module call because the builder is created with it.
        return module.provideRepositoryFactoryBuilder(pinnerProvider.get());
    }
}
