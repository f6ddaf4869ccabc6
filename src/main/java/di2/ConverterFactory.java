/*
 * Exposes a DiagnosticsRepositoryImpl under the DiagnosticsRepository interface: get() takes the
 * implementation from the repository provider and passes it through
 * ProvidersModule.provideDiagnosticsRepository, which returns the same object unchanged.
 */
package di2;

import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.DiagnosticsRepositoryImpl;

/** The SDK component's provider of the BLE diagnostics repository (a RABBIT's), from {@link ProvidersModule}. */
public final class ConverterFactory implements ep.a_2<DiagnosticsRepository> {
    private final ProvidersModule module;
    private final ep.a_2<DiagnosticsRepositoryImpl> repositoryProvider;

    private ConverterFactory(ProvidersModule module, ep.a_2<DiagnosticsRepositoryImpl> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static ConverterFactory create(ProvidersModule module, ep.a_2<DiagnosticsRepositoryImpl> repositoryProvider) {
        return new ConverterFactory(module, repositoryProvider);
    }

    @Override
    public DiagnosticsRepository get() {
        // No object is created here, so the instance's lifetime follows the implementation's
        // provider.
        return module.provideDiagnosticsRepository(repositoryProvider.get());
    }
}
