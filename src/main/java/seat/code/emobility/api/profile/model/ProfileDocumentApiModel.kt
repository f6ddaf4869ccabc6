package seat.code.emobility.api.profile.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType
import seat.code.emobility.api.JsonType
import seat.code.emobility.api.projectconfiguration.model.DocumentTypeApiModel

/** A document that the profile sent; a resource of its own, as the JSON:API types' list registers it. */
@ApiResourceType(type = JsonType.DOCUMENTS)
data class ProfileDocumentApiModel(
    @JsonName(name = "documentType") val documentType: DocumentTypeApiModel? = null,
    @JsonName(name = "status") val status: DocumentStatusApiModel = DocumentStatusApiModel.UNKNOWN,
) : ApiResource()
