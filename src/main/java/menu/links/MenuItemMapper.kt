/*
 * Turns a remote menu item into a menu link, choosing title and link type by item type.
 */
package menu.links

import formatting.MenuItemFormatter
import menumodel.LinkType
import menumodel.MenuLink
import remoteconfig.MenuItem
import remoteconfig.MenuItemType

/**
 * CUSTOM_LINK items use their own text and open externally; others show a formatted label key. A
 * null text or url becomes empty.
 */
fun MenuItem.toMenuItem(menuItemFormatter: MenuItemFormatter) = MenuLink(
    title = if (type == MenuItemType.CUSTOM_LINK) customText.orEmpty() else menuItemFormatter.format(labelKey),
    url = url.orEmpty(),
    type = toLinkType(),
)

private fun MenuItem.toLinkType() =
    if (type == MenuItemType.CUSTOM_LINK) LinkType.EXTERNAL_LINK else LinkType.INTERNAL_LINK
