package session;

/** The SDK component's provider of the operations' settings. */
public final class SessionModule {

    private SessionModule() {
    }

    public static ep.a_2<SessionSettings> provideSettings() {
        return SessionSettings::new;
    }
}
