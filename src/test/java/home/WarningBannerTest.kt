/*
 * Binds the warning-banner presenter to a fake view that records banners as text labels in the
 * order they are shown. Each case stores a profile map for a new SignedInUser, builds a fresh
 * Banners, and resolves and binds the presenter. The test then waits for the expected label. The
 * presenter is kept so that its primary action can be fired, and that action's route is recorded
 * by the fake view and run to read the Screen it builds.
 */
package home

import appstate.Bindings
import app.navigation.Screen
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import presentation2.CheckWarningBannerPresenter
import profile.SignedInUser
import testing.Backend
import testing.idleUntil
import ui.LifecycleView

/** The home's banners say what keeps the signed-in user from the service, from the profile and the service's requirements. */
@RunWith(RobolectricTestRunner::class)
class WarningBannerTest {

    /** What the home's root shows of the banners, in the order the presenter asks. */
    private class Banners : CheckWarningBannerPresenter.View {
        /**
         * Holds the labels in the order the presenter shows them; each hide removes only its own
         * label, and hideAllBanners empties the list.
         */
        val shown = mutableListOf<String>()
        /**
         * Holds the routes passed to showErrorMessage; a test later runs them with a scheme to
         * read the Screen they build.
         */
        val opened = mutableListOf<(String) -> Screen>()
        override val lifecycleState = MutableStateFlow(LifecycleView.State.RESUME)
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        override fun showManualRequired() { shown += "manual" }
        /**
         * Removes the label that showServiceActive adds and leaves any other banner in place.
         */
        override fun hideServiceBanner() { shown -= "documents missing" }
        /**
         * Refresh, unknown-error and suspended calls record nothing, so they never appear in the
         * asserted lists.
         */
        override fun refreshBanner() {}
        override fun hideAllBanners() { shown.clear() }
        override fun showPaymentFailed() { shown += "payment failed" }
        override fun showDocumentsPending() { shown += "documents pending" }
        override fun showErrorMessage(route: (String) -> Screen) { opened += route }
        override fun showUnknownError() {}
        override fun showServiceActive() { shown += "documents missing" }
        override fun showProfileExpired() { shown += "profile expired" }
        override fun showServiceHoursWarning() { shown += "closed" }
        override fun showServiceSuspended() {}
    }

    /**
     * Each bannersFor call reassigns this, so onBannerPrimaryAction goes to the most recently
     * bound presenter.
     */
    private lateinit var presenter: CheckWarningBannerPresenter

    private fun bannersFor(profile: Map<String, Any?>): Banners {
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // The profile is stored before the presenter is resolved and bound.
        SignedInUser().createProfile(profile)
        val banners = Banners()
        // The presenter is resolved from Bindings, with its type taken from the property.
        presenter = Bindings.di.direct.instance()
        presenter.bindView(banners, true)
        return banners
    }

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @Test
    fun aProfileBlockedForPaymentShowsThePaymentBannerThatOpensTheWallet() {
        val banners = bannersFor(mapOf("name" to "Ana", "status" to "BLOCKED", "statusReason" to "FAILED_PAYMENT"))
        idleUntil { "payment failed" in banners.shown }
        assertEquals(listOf("payment failed"), banners.shown)
        presenter.onBannerPrimaryAction()
        // single() fails unless exactly one route was passed on; run with the scheme "mobility",
        // the route must lead to the checkout host.
        assertEquals("checkout", banners.opened.single()("mobility").link.uri.host)
    }

    @Test
    fun documentsTheServiceRequiresAreAskedForAndThoseSentShowAsPending() {
        // With only a verified ID card, the service asks for more, which the fake view records as
        // documents missing.
        val missing = bannersFor(mapOf("name" to "Ana", "status" to "VERIFIED", "documents" to listOf(mapOf("documentType" to "ID_CARD", "status" to "VERIFIED"))))
        idleUntil { "documents missing" in missing.shown }

        val pending = bannersFor(mapOf("name" to "Bea", "status" to "VERIFIED", "documents" to listOf(
            mapOf("documentType" to "ID_CARD", "status" to "VERIFIED"), mapOf("documentType" to "DRIVING_LICENSE", "status" to "PENDING"))))
        // Adding a pending driving licence shows the pending banner instead, and the exact list
        // below checks that nothing else shows.
        idleUntil { "documents pending" in pending.shown }
        assertEquals(listOf("documents pending"), pending.shown)
    }
}
