package app.config

/** The flavour's switches; [instance] is the one the app runs with. */
class FeatureFlags(
    /** The application id that deep links open; null opens them in this app. */
    val appId: String? = null,
    private val multiRequisite: Boolean = false,
    private val multiProject: Boolean = false,
) {
    /** Whether the user picks a project at the start. */
    fun isMultiProjectSelectable() = multiProject

    /** Whether screens check several requisites at once. */
    fun isEnabled() = multiRequisite

    companion object {
        @JvmStatic
        var instance = FeatureFlags()
    }
}
