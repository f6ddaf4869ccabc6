package seat.code.emobility.api.bo.menuconfigurations

import seat.code.emobility.api.bo.menuconfigurations.model.MainMenuConfigurationApiModel

/** Blocking API for the main menu's configuration. */
interface MenuConfigurationsApi {
    fun getMenuConfigurations(): MainMenuConfigurationApiModel
}
