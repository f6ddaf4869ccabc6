package app.profile

/**
 * Current profile state
 */
sealed class ClosedState {

    /**
     * Profile is closed.
     */
    object Closed : ClosedState()
}
