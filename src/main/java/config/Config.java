package config;

import android.content.Context;

/** The security core's settings: the app's context and how long, in seconds, its calls may take. */
public final class Config {
    private final Context context;
    private final int timeoutSeconds;

    Config(Context context, int timeoutSeconds) {
        this.context = context;
        this.timeoutSeconds = timeoutSeconds;
    }
}
