/*
 * Holds an identity provider's sign-in settings: client id, allowed scopes, and the authorize and
 * logout addresses.
 */
package seat.code.emobility.api.projectconfiguration.model

import im.SerializedName
import seat.code.emobility.api.auth.model.SSOTypeApiModel

/**
 * Only type has a default, SSOTypeApiModel.UNKNOWN; the other four properties must be supplied.
 */
data class IdentityProviderMobileConfigurationApiModel(
    @SerializedName(name = "clientId") val clientId: String,
    @SerializedName(name = "allowedScopes") val allowedScopes: List<String>,
    @SerializedName(name = "authorizeUrl") val authorizeUrl: String,
    @SerializedName(name = "logoutUrl") val logoutUrl: String,
    @SerializedName(name = "type") val type: SSOTypeApiModel = SSOTypeApiModel.UNKNOWN
)
