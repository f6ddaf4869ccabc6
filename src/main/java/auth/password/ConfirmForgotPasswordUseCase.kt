/*
 * Forwards the confirm parameters to the password repository and returns its result unchanged.
 */
package auth.password

import auth.data.PasswordRepository
import auth.model.ConfirmForgotPasswordParams

class ConfirmForgotPasswordUseCase(private val repository: PasswordRepository) {

    fun confirmForgotPassword(
        confirmForgotPassword: ConfirmForgotPasswordParams,
    ) = repository.confirmForgotPassword(confirmForgotPassword)
}
