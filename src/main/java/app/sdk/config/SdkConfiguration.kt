package app.sdk.config

/** The SDK's configuration: a client feature carries its options. */
class SdkConfiguration {
    class Feature {
        class Client(private val options: Map<String, String>) {
            fun options(): Map<String, String> = options
        }
    }
}
