/*
 * Converts a project's identity-provider configuration from the API model into
 * SsoMobileConfiguration, copying each field across and translating the SSO type enum.
 */
package app.sso.mapper

import app.sso2.SsoAccountType
import app.sso2.SsoMobileConfiguration
import seat.code.emobility.api.auth.model.SSOTypeApiModel
import seat.code.emobility.api.projectconfiguration.model.IdentityProviderMobileConfigurationApiModel

fun IdentityProviderMobileConfigurationApiModel.toAuthConfig() = SsoMobileConfiguration(
    clientId = clientId,
    allowedScopes = allowedScopes,
    authorizeUrl = authorizeUrl,
    logoutUrl = logoutUrl,
    type = type.toLocalSsoType()
)

private fun SSOTypeApiModel.toLocalSsoType(): SsoAccountType {
    // This when has no else branch, so a new SSOTypeApiModel constant fails to compile until it is
    // mapped here.
    return when (this) {
        SSOTypeApiModel.CUPRA_ID -> SsoAccountType.CUPRA_ID
        SSOTypeApiModel.UNKNOWN -> SsoAccountType.UNKNOWN
    }
}
