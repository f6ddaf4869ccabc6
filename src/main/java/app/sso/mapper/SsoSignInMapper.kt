/*
 * Builds a Session from the SSO sign-in response using positional arguments, so their order must
 * match Session's constructor.
 */
package app.sso.mapper

import mobility.service.Session
import seat.code.emobility.api.auth.model.SSOSignInResponseApiModel

fun SSOSignInResponseApiModel.toSignInResult() = Session(
    userId,
    email,
    accessToken,
    refreshToken
)
