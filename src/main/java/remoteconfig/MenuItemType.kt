package remoteconfig

/** A link whose text the configuration gives, or one of the app's own labelled links. */
enum class MenuItemType {
    CUSTOM_LINK,
    LINK;

    companion object {
        fun of(type: String) = if (type == "customLink") CUSTOM_LINK else LINK
    }
}
