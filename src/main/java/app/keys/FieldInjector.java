package app.keys;

import app.repository3.ClientDeviceApi;

public final class FieldInjector {
    /**
     * Sets the client device API of an UpdateClientDeviceOperation directly.
     */
    public static void injectChannel(UpdateClientDeviceOperation instance, ClientDeviceApi channel) {
        instance.client = channel;
    }
}
