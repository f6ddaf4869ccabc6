/*
 * Forwards the email to the repository, returning its result unchanged.
 */
package auth.password

import auth.data.PasswordRepository

class ForgotPasswordUseCase(private val repository: PasswordRepository) {

    fun forgotPassword(email: String) = repository.forgotPassword(email)
}
