package app.keys;

import app.remote.RemoteService;

public final class FieldInjector {
    /**
     * Sets the channel field of a SimpleTask directly.
     */
    public static void injectChannel(SimpleTask instance, RemoteService channel) {
        instance.channel = channel;
    }
}
