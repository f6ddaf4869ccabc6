/*
 * Builds the API confirmation model from a forgotten password confirmation, passing token, email
 * and phone by position.
 */
package app.mapper.password

import forgottenpassword.ForgottenPasswordConfirmation
import seat.code.emobility.api.auth.model.ForgottenPasswordConfirmationApiModel

fun ForgottenPasswordConfirmation.toConfirmationApiModel() =
    ForgottenPasswordConfirmationApiModel(token, email, phone)
