package config;

import android.content.Context;

/** Builds the security core's {@link Config}. */
public final class ConfigBuilder {

    public Config build(Context context, int timeoutSeconds) {
        return new Config(context, timeoutSeconds);
    }
}
