package di2;

/** Whether the app turned the SDK's debug mode on, read from {@link ProvidersModule} each time it is asked. */
public final class DebugFlagFactory {

    private DebugFlagFactory() {
    }

    public static boolean create(ProvidersModule module) {
        return module.isDebugMode();
    }
}
