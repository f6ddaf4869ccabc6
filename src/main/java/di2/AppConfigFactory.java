package di2;

import push.PushTokenProvider;

/** The SDK component's provider of the push token of the session request token, from {@link ProvidersModule}. */
public final class AppConfigFactory implements ep.a_2<PushTokenProvider> {
    private final ProvidersModule module;

    private AppConfigFactory(ProvidersModule module) {
        this.module = module;
    }

    public static AppConfigFactory create(ProvidersModule module) {
        return new AppConfigFactory(module);
    }

    @Override
    public PushTokenProvider get() {
        return module.providePushTokenProvider();
    }
}
