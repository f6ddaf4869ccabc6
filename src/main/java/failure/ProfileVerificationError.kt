package failure

/** Why the user's state could not be told. */
sealed class ProfileVerificationError {
    object ProfileNotLoaded : ProfileVerificationError()
    object UserNotLoaded : ProfileVerificationError()
    object CheckFailed : ProfileVerificationError()
    /** The account has not completed its registration. */
    object Unverified : ProfileVerificationError()
}
