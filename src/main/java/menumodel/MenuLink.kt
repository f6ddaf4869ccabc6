package menumodel

/** A link of the menu as it is shown: its title, where it goes and how it opens. */
data class MenuLink(
    val title: String,
    val url: String,
    val type: LinkType,
)
