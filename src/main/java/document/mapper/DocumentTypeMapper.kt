/*
 * Maps document kinds to the profile model's DocumentType.
 */
package document.mapper

import document.DocumentType
import app.profile.DocumentType as DocumentTypeModel

fun DocumentType.toDocumentType(): DocumentTypeModel =
    when (this) {
        DocumentType.ID_CARD -> DocumentTypeModel.ID_CARD
        DocumentType.SELF_PORTRAIT -> DocumentTypeModel.SELF_PORTRAIT
        DocumentType.DRIVING_LICENSE -> DocumentTypeModel.DRIVING_LICENSE
        DocumentType.SIGNED_LETTER -> DocumentTypeModel.SIGNED_LETTER
        else -> DocumentTypeModel.UNKNOWN
    }
