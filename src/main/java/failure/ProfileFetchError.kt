package failure

/** Why the user's profile could not be read: none exists yet, or the read failed. */
sealed class ProfileFetchError {
    object NotFound : ProfileFetchError()
    object NotLoaded : ProfileFetchError()
}

/** The profile repository's failures: the same as a profile read's. */
typealias ProfileFailure = ProfileFetchError
