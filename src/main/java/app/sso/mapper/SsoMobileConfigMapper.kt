/*
 * Converts a local SSO configuration into the auth API model field by field. toApiType maps each
 * account type to the API constant of the same name, with no else branch.
 */
package app.sso.mapper

import app.sso2.SsoAccountType
import app.sso2.SsoMobileConfiguration
import seat.code.emobility.api.auth.model.SSOMobileConfigurationApiModel
import seat.code.emobility.api.auth.model.SSOTypeApiModel

fun SsoMobileConfiguration.toApiModel() = SSOMobileConfigurationApiModel(
    clientId = clientId,
    allowedScopes = allowedScopes,
    authorizeUrl = authorizeUrl,
    logoutUrl = logoutUrl,
    type = type.toApiType()
)

fun SsoAccountType.toApiType(): SSOTypeApiModel {
    return when (this) {
       SsoAccountType.CUPRA_ID -> SSOTypeApiModel.CUPRA_ID
        SsoAccountType.UNKNOWN -> SSOTypeApiModel.UNKNOWN
    }
}
