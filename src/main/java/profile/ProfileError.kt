package profile

/** Why a profile call failed. */
sealed class ProfileError {
    object Unknown : ProfileError()
    object SessionExpired : ProfileError()
    object ServerError : ProfileError()
    object Timeout : ProfileError()
    object Offline : ProfileError()
}
