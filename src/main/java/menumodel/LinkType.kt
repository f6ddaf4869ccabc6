package menumodel

/** An external link is confirmed first and leaves the app; an internal one opens in the app's web view. */
enum class LinkType {
    EXTERNAL_LINK,
    INTERNAL_LINK,
}
