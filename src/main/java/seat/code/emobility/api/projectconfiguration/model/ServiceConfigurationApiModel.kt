/*
 * Models a customer-requirements-configurations JSON:API resource that lists the required field
 * types and document types.
 */
package seat.code.emobility.api.projectconfiguration.model

import seat.code.emobility.api.projectconfiguration.model.*
import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

@ApiResourceType(
    type = "customer-requirements-configurations"
)
data class ServiceConfigurationApiModel(
    @JsonName(name = "fields")
    val fields: List<ConfigurationFieldTypeApiModel>? = null,
    @JsonName(name = "documents")
    val documents: List<ConfigurationDocumentTypeApiModel>? = null
) : ApiResource()
