/*
 * Holds the mobile project's configuration as one JSON:API resource: its menu items, form fields,
 * documents, whether payment is enabled, and its wallet settings.
 */
package seat.code.emobility.api.projectconfiguration.model

import seat.code.emobility.api.projectconfiguration.model.*
import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

@ApiResourceType(
    type = "mobile-project"
)
/**
 * Absent lists stay null, so readers must check them; walletConfiguration falls back to a
 * default-constructed instance.
 */
data class ProjectConfigurationApiModel(
    @JsonName(name = "menuItems")
    val menuItems: List<MenuItemApiModel>? = null,
    @JsonName(name = "fields")
    val fields: List<FieldApiModel>? = null,
    @JsonName(name = "documents")
    val documents: List<DocumentApiModel>? = null,
    @JsonName(name = "paymentMethodEnabled")
    val paymentMethodEnabled: Boolean? = false,
    @JsonName(name = "walletConfiguration")
    val walletConfiguration: WalletConfigurationApiModel = WalletConfigurationApiModel(),
) : ApiResource()
