/*
 * Sealed profile state that is either a documents state or a block with its reason.
 */
package app.profile

/**
 * Entity state
 */
sealed class ProfileState {

    /**
     * Document state
     */
    data class DocumentState(val documentsState: DocumentsState) : ProfileState() {
        /**
         * Prints under the shorter name Document.
         */
        override fun toString() = "Document(documentsState=$documentsState)"
    }

    /**
     * Profile blocked state
     */
    data class BlockedState(val blockedReason: BlockedReason) : ProfileState() {
        /**
         * Prints as ProfileBlocked instead of BlockedState.
         */
        override fun toString() = "ProfileBlocked(blockedReason=$blockedReason)"
    }
}
