package app.config2;

import android.content.Context;

import config.ConfigBuilder;
import config.Config;

public final class ConfigHolder {

    /**
     * Stays null until init runs, so getConfig returns null before then.
     */
    private static Config config = null;

    static {
        // Constructed once when the class loads; the instance is not kept.
        new ConfigBuilder();
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * Each call builds a new config and replaces the one held before.
     */
    public static void init(final Context context, final int id) {
        config = new ConfigBuilder().build(context, id);
    }
}
