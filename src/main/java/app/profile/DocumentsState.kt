package app.profile

/**
 * Documents state in the profile
 */
sealed class DocumentsState {

    /**
     * Objects carry no document list; states are compared by identity.
     */
    object Verified : DocumentsState()

    object Pending : DocumentsState()

    object Unknown : DocumentsState()
}
