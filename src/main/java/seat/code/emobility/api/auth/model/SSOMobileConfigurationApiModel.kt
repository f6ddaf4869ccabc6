package seat.code.emobility.api.auth.model

/** Where and as which client the app signs in with the identity provider. */
data class SSOMobileConfigurationApiModel(
    val clientId: String,
    val allowedScopes: List<String>,
    val authorizeUrl: String,
    val logoutUrl: String,
    val type: SSOTypeApiModel,
)
