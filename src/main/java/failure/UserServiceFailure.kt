package failure

/** Why a user service could not be selected. */
sealed class UserServiceFailure {
    /** No service with that id is known. */
    object UnknownService : UserServiceFailure()
}
