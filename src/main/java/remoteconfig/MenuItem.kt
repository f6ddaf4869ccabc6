package remoteconfig

/** An entry of the remotely configured menu. */
data class MenuItem(
    val type: MenuItemType,
    val labelKey: String,
    val customText: String?,
    val url: String?,
)
