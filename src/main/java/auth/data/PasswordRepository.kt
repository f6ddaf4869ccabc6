package auth.data

import auth.model.ConfirmForgotPasswordParams

/** Resetting a forgotten password: asking for the reset for an email, then confirming it. */
interface PasswordRepository {
    fun forgotPassword(email: String)

    fun confirmForgotPassword(confirmForgotPassword: ConfirmForgotPasswordParams)
}
