package app.profile

/**
 * Profile current operation state
 */
sealed class LoadState {
    /**
     * Only subclass so far, so a when over LoadState needs no else branch.
     */
    object Initial : LoadState()
}
