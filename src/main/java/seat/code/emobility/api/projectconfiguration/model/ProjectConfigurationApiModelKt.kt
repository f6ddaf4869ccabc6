/*
 * Exposes a ProjectConfigurationApiModel's menuItems, unchanged, as its main menu items.
 */
package seat.code.emobility.api.projectconfiguration.model

fun ProjectConfigurationApiModel.getMainMenuItems() = menuItems
