package environment

/**
 * Where the app's backend is and the keys of its services. The base URL is a setting: the system property
 * `mobility.apiBaseUrl` points the app at another server (the stand-in server in tests and at the start).
 */
data class Environment(
    val apiBaseUrl: String,
    val deepLinkScheme: String = "mobility",
    val datadogClientToken: String = "",
    val datadogApplicationId: String = "",
)

fun currentEnvironment() = Environment(apiBaseUrl = System.getProperty("mobility.apiBaseUrl", "https://api.mobility.example"))
