package model

/** A link of the menu, under the name the menu's fragment uses. */
typealias MenuItem = menumodel.MenuLink
