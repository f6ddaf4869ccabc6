package failure

/** Why the user's state could not be told. */
sealed class ProfileVerificationError {
    object ProfileNotLoaded : ProfileVerificationError()
    object CheckFailed : ProfileVerificationError()
    /** The signed-in identity has no user account yet: it has not completed its registration. */
    object Unverified : ProfileVerificationError()
}
