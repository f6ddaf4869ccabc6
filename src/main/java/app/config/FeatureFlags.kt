package app.config

import environment.currentEnvironment

/** The flavour's switches; [instance] is the one the app runs with. */
class FeatureFlags(
    /** The application id that deep links open; null opens them in this app. */
    val appId: String? = null,
    private val multiRequisite: Boolean = false,
    private val multiProject: Boolean = false,
    /** The tenant whose projects the backend lists. */
    private val tenantId: String = "mobility",
    /** Whether requests without a session carry the anonymous token of the project picked. */
    val isAnonymousEnabled: Boolean = false,
    /** The token that requests without a session carry when the anonymous token isn't used. */
    private val defaultAccessToken: String = "",
    /** The token that asks for a session's refresh when the anonymous token isn't used. */
    val anonymousToken: String = "",
) {
    fun useAnonymousToken() = isAnonymousEnabled

    /** The backend's base URL. */
    fun getUrl() = currentEnvironment().apiBaseUrl

    /** The scheme of the app's deep links. */
    fun getMobileScheme() = currentEnvironment().deepLinkScheme

    fun accessToken() = defaultAccessToken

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

        /** The flavour's switches as they stand before any setting. */
        fun defaults() = FeatureFlags()
    }
}
