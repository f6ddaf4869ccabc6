package phoneverification.usecase

/** Why the phone's code was not sent or not accepted. */
sealed class PhoneVerificationError {
    object CodeMismatch : PhoneVerificationError()
    object CodeExpired : PhoneVerificationError()
    /** Too many wrong codes for this one: a new code is needed. */
    object AttemptsLimit : PhoneVerificationError()
    /** Too many requests: the account must wait. */
    object AttemptsBlocked : PhoneVerificationError()
    data class Unknown(val message: String) : PhoneVerificationError()
}
