package remoteconfig

import document.DocumentType

/** A document that the project asks its users for; [documentType] is null for a type the app doesn't know. */
data class DocumentConfiguration(
    val documentType: DocumentType?,
    val isDeleted: Boolean = false,
)
