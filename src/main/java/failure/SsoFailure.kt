package failure

/** Why a sign-in (by email or through the sign-in service) did not give a session. */
sealed class SsoFailure {
    /** The account exists but its phone is not confirmed yet. */
    object ConfirmationRequired : SsoFailure()
    object Timeout : SsoFailure()
    object SessionSaveFailed : SsoFailure()
    object AuthorizationIntentFailed : SsoFailure()
    object RequestTokensFailed : SsoFailure()
    object Unknown : SsoFailure()
}
