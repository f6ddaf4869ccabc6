/*
 * Reads the menu configuration from the API and turns each item first into a remote-config item,
 * then into a menu link through the formatter.
 */
package app.menu.domain

import app.menu.model.MenuItem
import app.remote.RemoteError
import errors.ApiException
import formatting.MenuItemFormatter
import menu.links.toMenuItem
import remoteconfig.MenuItemType
import result.Result
import seat.code.emobility.api.bo.menuconfigurations.MenuConfigurationsApi
import seat.code.emobility.api.bo.menuconfigurations.model.MainMenuConfigurationApiModel.MainMenuItemApiModel

/** The menu's remotely configured links, in the configuration's order. */
class GetMenuConfigurationUseCase(
    private val api: MenuConfigurationsApi,
    private val menuItemFormatter: MenuItemFormatter,
) {
    /**
     * An ApiException is reported with its error code, a NullPointerException as a missing
     * configuration, and any other exception propagates.
     */
    fun execute(): Result<RemoteError, List<MenuItem>> =
        try {
            // A single bad item fails the whole menu; no partial list is returned.
            Result.Success(api.getMenuConfigurations().items.map { it.toRemoteMenuItem().toMenuItem(menuItemFormatter) })
        } catch (e: ApiException) {
            Result.Failure(RemoteError("Error ${e.errorCode}"))
        } catch (e: NullPointerException) {
            Result.Failure(RemoteError("No menu configuration"))
        }

    /**
     * MenuItemType.of turns the item's raw type into the remote-config type; the other fields are
     * copied as they are.
     */
    private fun MainMenuItemApiModel.toRemoteMenuItem() =
        remoteconfig.MenuItem(type = MenuItemType.of(type), labelKey = labelKey, customText = customText, url = url)
}
