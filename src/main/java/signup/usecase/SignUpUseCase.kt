/*
 * Calls AuthApi.signUp with the form's fields and wraps the outcome in a Result. It gives
 * Success(Unit) when the call returns, and a Failure with a SignUpError when it throws.
 */
package signup.usecase

import errors.ApiException
import result.Result
import seat.code.emobility.api.ErrorCodes
import seat.code.emobility.api.auth.AuthApi
import signup.domain.SignUpError
import signup.domain.SignUpRequest

/** Creates the account that the sign-up form describes; the backend's refusals come back as [SignUpError]s. */
class SignUpUseCase(private val authApi: AuthApi) {
    /**
     * Not a suspend function, so the API call runs on the caller's thread.
     */
    fun signUp(request: SignUpRequest): Result<SignUpError, Unit> =
        try {
            // A null name is sent as an empty mobilePhonePrefix.
            authApi.signUp(
                email = request.email, password = request.password, locale = request.locale,
                mobilePhonePrefix = request.name.orEmpty(), mobilePhoneNumber = request.phone, invitationCode = request.invitationCode,
                termsAndConditionsAccepted = request.isTermsAndConditionsAccepted, privacyPolicyAccepted = request.isPrivacyPolicyAccepted,
                marketingCommunicationsAccepted = request.isMarketingAccepted,
            )
            Result.Success(Unit)
        } catch (error: Exception) {
            Result.Failure(
                when ((error as? ApiException)?.errorCode) {
                    ErrorCodes.CONFLICT -> SignUpError.EmailInUse
                    ErrorCodes.USERS_INVALID_EMAIL -> SignUpError.EmailInvalid
                    ErrorCodes.USERS_INVALID_PHONE -> SignUpError.PhoneInvalid
                    // Both invitation-code refusals map to the same NotAllowed.
                    ErrorCodes.USERS_INVALID_EMAIL_OR_AND_INVITATION_CODE, ErrorCodes.USERS_INVITATION_CODE_REQUIRED -> SignUpError.NotAllowed
                    else -> SignUpError.ServerError
                }
            )
        }
}
