/*
 * Wraps the two phone-code calls of the auth API in a Result and turns the backend's error codes
 * into the verification errors that the screen tells apart.
 */
package phoneverification.usecase

import errors.ApiException
import result.Result
import seat.code.emobility.api.ErrorCodes
import seat.code.emobility.api.auth.AuthApi

/** Sends the account's phone a new confirmation code. */
class ResendSignUpCodeUseCase(private val authApi: AuthApi) {
    fun resend(email: String): Result<PhoneVerificationError, Unit> = phoneCodeCall { authApi.resendSignUpCode(email) }
}

/** Confirms the account's phone with the code that it received. */
class ConfirmSignUpUseCase(private val authApi: AuthApi) {
    fun confirm(email: String, code: String): Result<PhoneVerificationError, Unit> = phoneCodeCall { authApi.confirmSignUp(email, code) }
}

/**
 * Catches every exception, not only API ones. A non-API failure, or an API one with an unlisted
 * code, becomes Unknown with its message, or with an empty string when there is no message.
 */
private fun phoneCodeCall(call: () -> Unit): Result<PhoneVerificationError, Unit> =
    try {
        Result.Success(call())
    } catch (error: Exception) {
        Result.Failure(
            when ((error as? ApiException)?.errorCode) {
                ErrorCodes.USERS_MISMATCH_CONFIRMATION_CODE -> PhoneVerificationError.CodeMismatch
                ErrorCodes.USERS_EXPIRATION_CONFIRMATION_CODE -> PhoneVerificationError.CodeExpired
                ErrorCodes.USERS_EXCEEDED_ATTEMPTS -> PhoneVerificationError.AttemptsLimit
                ErrorCodes.USERS_TOO_MANY_ATTEMPTS -> PhoneVerificationError.AttemptsBlocked
                else -> PhoneVerificationError.Unknown(error.message.orEmpty())
            }
        )
    }
