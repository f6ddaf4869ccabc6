package seat.code.emobility.api.bo.menuconfigurations.model

import json.JsonName
import jsonapi.ApiResource
import jsonapi.ApiResourceType

/** The main menu's configuration of one kind of app: its entries in order. */
@ApiResourceType(type = "main-menu-configurations")
data class MainMenuConfigurationApiModel(
    @JsonName(name = "type")
    val type: String = "",
    @JsonName(name = "items")
    val items: List<MainMenuItemApiModel> = emptyList(),
) : ApiResource() {

    /** A custom link shows its own text; any other entry is labelled by its key. */
    data class MainMenuItemApiModel(
        @JsonName(name = "type")
        val type: String = "",
        @JsonName(name = "labelKey")
        val labelKey: String = "",
        @JsonName(name = "customText")
        val customText: String? = null,
        @JsonName(name = "url")
        val url: String? = null,
    )
}
