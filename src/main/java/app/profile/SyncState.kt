package app.profile

/**
 * Profile synchronization state
 */
sealed class SyncState {

    /**
     * Only subclass so far, so a when over SyncState needs no else branch.
     */
    object Synced : SyncState()
}
