package app.mapper3

import mobility.service.Session
import seat.code.emobility.api.auth.model.SignInResponseApiModel

/**
 * The email comes from the caller, and the response id becomes the user id.
 */
fun SignInResponseApiModel.toSession(email: String): Session {
    return Session(
        userId = id,
        email = email,
        accessToken = accessToken,
        refreshToken = refreshToken,
    )
}
