package app.navigation

import android.content.Context
import android.content.Intent
import app.auth.session.SessionSource
import environment.currentEnvironment

/**
 * A screen of the app, reached by its deep link: the intent flags to start it with and what it requires
 * (the requisites to pass first, a session, the requisites' checks, an overlay).
 */
data class Screen(
    val link: DeepLink,
    val flags: Int = 0,
    val appId: String? = null,
    val requisites: List<SessionSource> = emptyList(),
    val requireSession: Boolean = false,
    val requireMultiRequisite: Boolean = false,
    val requireUncoveredRequisite: Boolean = false,
    val requiresOverlay: Boolean = false,
    val onboardingRequired: Boolean = false,
    val autostartedInBackgroundOnly: Boolean = false,
) {
    /**
     * The intent that opens this screen inside the app [appId] names; without one, a link in the app's own scheme
     * stays in this app and any other link (a phone number, a web page) goes to whichever app handles it.
     */
    fun intent(context: Context): Intent =
        Intent(Intent.ACTION_VIEW, link.uri)
            .setPackage(appId ?: context.packageName.takeIf { link.uri.scheme == currentEnvironment().deepLinkScheme })
            .addFlags(flags)
}
