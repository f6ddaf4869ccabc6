/*
 * Models a JSON:API resource of type identity-provider-mobile-config that carries a list of
 * identity provider mobile settings.
 */
package seat.code.emobility.api.projectconfiguration.model

import seat.code.emobility.api.projectconfiguration.model.*
import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

@ApiResourceType(
    type = "identity-provider-mobile-config"
)
data class SSOMobileConfigurationsApiModel(
    @JsonName(name = "providers")
    val providers: List<IdentityProviderMobileConfigurationApiModel>? = null
) : ApiResource()
