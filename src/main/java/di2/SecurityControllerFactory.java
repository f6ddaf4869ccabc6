package di2;

import app.security.SecurityController;
import app.security.SecurityManager.SecurityConfig;

/** The SDK component's provider of the security controller (TLS with the car, the device's keys), from {@link ProvidersModule}. */
public final class SecurityControllerFactory implements ep.a_2<SecurityController> {
    private final ProvidersModule module;
    private final ep.a_2<SecurityConfig> securityConfigProvider;

    private SecurityControllerFactory(ProvidersModule module, ep.a_2<SecurityConfig> securityConfigProvider) {
        this.module = module;
        this.securityConfigProvider = securityConfigProvider;
    }

    public static SecurityControllerFactory create(ProvidersModule module, ep.a_2<SecurityConfig> securityConfigProvider) {
        return new SecurityControllerFactory(module, securityConfigProvider);
    }

    @Override
    public SecurityController get() {
        return module.provideSecurityController(securityConfigProvider.get());
    }
}
