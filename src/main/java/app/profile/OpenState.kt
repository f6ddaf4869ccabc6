package app.profile

/**
 * Current profile state
 */
sealed class OpenState {

    /**
     * The profile is open.
     */
    object Open : OpenState()
}
