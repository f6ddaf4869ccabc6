package seat.code.emobility.api.profile.model

import json.JsonName
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

/** A document that the profile sent. */
data class ProfileDocumentApiModel(
    @JsonName(name = "documentType") val documentType: DocumentTypeApiModel? = null,
    @JsonName(name = "status") val status: DocumentStatusApiModel = DocumentStatusApiModel.UNKNOWN,
)
