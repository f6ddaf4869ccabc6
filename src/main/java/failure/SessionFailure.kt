package failure

/** Why the session's storage could not give or keep a value: none stored, a value it refuses, or storage that fails. */
sealed class SessionFailure {
    object NotFound : SessionFailure()
    object InvalidValue : SessionFailure()
    object StorageFailure : SessionFailure()
}
