/*
 * Maps a nullable remote document type to the profile's document type; null or any remote value
 * not listed becomes UNKNOWN.
 */
package documents.mapping

import profile.DocumentType
import document.DocumentType as RemoteDocumentType

fun RemoteDocumentType?.toDocumentType() = when (this) {
    RemoteDocumentType.ID_CARD -> DocumentType.ID_CARD
    RemoteDocumentType.SELF_PORTRAIT -> DocumentType.SELF_PORTRAIT
    RemoteDocumentType.DRIVING_LICENSE -> DocumentType.DRIVING_LICENSE
    RemoteDocumentType.SIGNED_LETTER -> DocumentType.SIGNED_LETTER
    else -> DocumentType.UNKNOWN
}
