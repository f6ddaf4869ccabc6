/*
 * Builds the operation context on each get() by first reading SessionSettings from the settings
 * provider, then passing them to ProvidersModule.provideOperationContext, which wraps the
 * settings' work scheduler in a new OperationContext.
 */
package di2;

import app.context.OperationContext;
import session.SessionSettings;

/** The SDK component's provider of the context the SDK's operations run in, from {@link ProvidersModule}. */
public final class BindingFactory implements ep.a_2<OperationContext> {
    private final ProvidersModule module;
    private final ep.a_2<SessionSettings> settingsProvider;

    private BindingFactory(ProvidersModule module, ep.a_2<SessionSettings> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static BindingFactory create(ProvidersModule module, ep.a_2<SessionSettings> settingsProvider) {
        return new BindingFactory(module, settingsProvider);
    }

    @Override
    public OperationContext get() {
        // The settings are read on every call, and the module constructs a new context each time.
        return module.provideOperationContext(settingsProvider.get());
    }
}
