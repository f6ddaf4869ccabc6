package app.menu.model

/** A link of the menu, under the name the menu's presenter uses. */
typealias MenuItem = menumodel.MenuLink
