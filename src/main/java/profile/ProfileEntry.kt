package profile

import java.io.Serializable

/** A document that the profile lists: its type, whether the backend verified it, and whether it may be sent again. */
data class ProfileEntry(
    val type: DocumentType,
    val isVerified: Boolean,
    val isEditable: Boolean,
) : Serializable
