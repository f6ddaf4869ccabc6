package di2;

import android.content.Context;

/** The SDK component's provider of the application's context, from {@link ProvidersModule}. */
public final class AppContextFactory implements ep.a_2<Context> {
    private final ProvidersModule module;

    private AppContextFactory(ProvidersModule module) {
        this.module = module;
    }

    public static AppContextFactory create(ProvidersModule module) {
        return new AppContextFactory(module);
    }

    @Override
    public Context get() {
        return module.provideContext();
    }
}
