package di2;

import app.security.SecurityManager.SecurityConfig;

/** The SDK component's provider of the security controller's configuration, from {@link ProvidersModule}. */
public final class SecurityClientFactory implements ep.a_2<SecurityConfig> {
    private final ProvidersModule module;

    private SecurityClientFactory(ProvidersModule module) {
        this.module = module;
    }

    public static SecurityClientFactory create(ProvidersModule module) {
        return new SecurityClientFactory(module);
    }

    @Override
    public SecurityConfig get() {
        return module.provideSecurityConfig();
    }
}
