/*
 * Exposes a StubDiagnosticsRepository under the DiagnosticsRepository interface: get() takes the
 * stub from the repository provider and passes it through
 * ProvidersModule.provideStubDiagnosticsRepository, which returns the same object unchanged.
 */
package di2;

import app.diagnostics.DiagnosticsRepository;
import app.diagnostics.StubDiagnosticsRepository;

/** The SDK component's provider of the placeholder diagnostics repository (other devices'), from {@link ProvidersModule}. */
public final class PassThroughFactory implements ep.a_2<DiagnosticsRepository> {
    private final ProvidersModule module;
    private final ep.a_2<StubDiagnosticsRepository> repositoryProvider;

    private PassThroughFactory(ProvidersModule module, ep.a_2<StubDiagnosticsRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    public static PassThroughFactory create(ProvidersModule module, ep.a_2<StubDiagnosticsRepository> repositoryProvider) {
        return new PassThroughFactory(module, repositoryProvider);
    }

    @Override
    public DiagnosticsRepository get() {
        // This provider and ConverterFactory both yield DiagnosticsRepository, so which one a
        // consumer receives depends on how the component wires them.
        return module.provideStubDiagnosticsRepository(repositoryProvider.get());
    }
}
