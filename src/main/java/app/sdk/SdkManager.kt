package app.sdk

import app.sdk.client.SdkClient
import app.sdk.clients.BlankClient
import app.sdk.clients.ConfiguredClient
import app.sdk.components.BaseProcessor
import app.sdk.components.ConfiguredProcessor
import app.sdk.components.DefaultProcessor
import app.sdk.config.SdkConfiguration
import app.sdk.core.SdkCore
import app.sdk.shared.SharedInstances
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages the lifecycle of [SdkClient]
 */
class SdkManager(
    private val sdkCore: SdkCore
) {

    /**
     * Hold the currently active client
     */
    var client: SdkClient = BlankClient()
        private set


    /**
     * Tracks whether initialize has run since construction or the last reset.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Creates an [SdkClient] based on the supplied configuration
     *
     * @param configuration The client configuration
     */
    private fun createClient(configuration: SdkConfiguration.Feature.Client): SdkClient {
        // A new client and new processors are built on every call.
        return ConfiguredClient(sdkCore, BaseProcessor(), ConfiguredProcessor(configuration.options()), DefaultProcessor(), SharedInstances.get())
    }

    /**
     * Initializes the [SdkClient] using a given [configuration]
     *
     * @param configuration The client configuration
     */
    fun initialize(configuration: SdkConfiguration.Feature.Client) {
        // The client is replaced before the flag turns true, and calling again replaces any
        // earlier client.
        client = createClient(configuration)
        initialized.set(true)
    }

    /**
     * Resets [client] to a blank client
     */
    fun reset() {
        // Back to a placeholder client, so client always holds an instance.
        client = BlankClient()
        initialized.set(false)
    }

    companion object
}
