package app.config

/** The flavour's switches; [instance] is the one the app runs with. */
class FeatureFlags(
    /** The application id that deep links open; null opens them in this app. */
    val appId: String? = null,
    private val multiRequisite: Boolean = false,
    private val multiProject: Boolean = false,
    /** The tenant whose projects the backend lists. */
    private val tenantId: String = "mobility",
) {
    /** Whether the user picks a project at the start. */
    fun isMultiProjectSelectable() = multiProject

    fun isMultiProjectEnabled() = multiProject

    fun getTenantId() = tenantId

    /** Whether screens check several requisites at once. */
    fun isEnabled() = multiRequisite

    companion object {
        @JvmStatic
        @get:JvmName("current")
        var instance = FeatureFlags()

        fun get() = instance

        fun getInstance() = instance
    }
}
