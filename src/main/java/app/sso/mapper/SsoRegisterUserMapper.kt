/*
 * Builds the SSO registration request from the local model, copying the phone details and the
 * three consent flags unchanged.
 */
package app.sso.mapper

import app.sso2.SsoRegisterUser
import seat.code.emobility.api.auth.model.SSORegisterUserApiModel

fun SsoRegisterUser.toApiModel() = SSORegisterUserApiModel(
    countryCode = countryCode,
    phoneNumber = phoneNumber,
    termsAndConditionsAccepted = termsAndConditionsAccepted,
    privacyPolicyAccepted = privacyPolicyAccepted,
    marketingCommunicationsAccepted = marketingCommunicationsAccepted
)
