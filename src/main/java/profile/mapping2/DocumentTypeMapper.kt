/*
 * Maps each document in a profile API model to the app's document type, keeping order and
 * duplicates.
 */
package profile.mapping2

import app.profile.DocumentType as DocumentTypeModel
import seat.code.emobility.api.profile.model.ProfileApiModel
import seat.code.emobility.api.profile.model.getDocuments
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

fun ProfileApiModel.getDocumentTypes(): List<DocumentTypeModel> {
    return getDocuments().map {
        // Any API type without a branch here becomes UNKNOWN, so the result has exactly one entry
        // per document.
        when (it.documentType) {
            DocumentTypeApiModel.ID_CARD -> DocumentTypeModel.ID_CARD
            DocumentTypeApiModel.SELF_PORTRAIT -> DocumentTypeModel.SELF_PORTRAIT
            DocumentTypeApiModel.DRIVING_LICENSE -> DocumentTypeModel.DRIVING_LICENSE
            DocumentTypeApiModel.SIGNED_LETTER -> DocumentTypeModel.SIGNED_LETTER
            else -> DocumentTypeModel.UNKNOWN
        }
    }
}
