/*
 * Drives CheckoutViewModel, taken from the DI container, with the backend's wallet configuration
 * set per test. Load makes the model turn that configuration into CheckoutUiState; Dismiss sends
 * Finish on its events flow. The @After hook switches the wallet off again so the configuration
 * does not reach later tests.
 */
package wallet

import android.os.Looper
import appstate.Bindings
import checkout.ui.viewmodel.CheckoutViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.checkout.state.CheckoutEvent
import seat.checkout.state.CheckoutUiState
import seat.checkout.state.CreditsIntent
import testing.Backend
import testing.idleUntil

/** The wallet shows the sections that the project's configuration offers, and leaving it closes the screen. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * Three sections are on and the payment method is off, so a section left off is checked too.
     */
    private val sections = mapOf("tariffAndPassesEnabled" to true, "voucherEnabled" to true, "creditEnabled" to true, "paymentMethodEnabled" to false)

    @After
    fun noWallet() = Backend.server.setWalletConfiguration(enabled = false, sections = emptyMap())

    @Test
    fun theProjectsWalletSectionsAreShownAndBackCloses() {
        signIn()
        Backend.server.setWalletConfiguration(enabled = true, sections = sections)
        val viewModel = Bindings.di.direct.instance<CheckoutViewModel>()

        viewModel.handleEvent(CreditsIntent.Load)
        // Any change from empty means the configuration has been read.
        idleUntil { viewModel.state.value != CheckoutUiState.empty }
        // Vouchers give way to the booking estimates, which this build has on.
        assertEquals(
            CheckoutUiState(areTariffAndPassesVisible = true, areVouchersVisible = false, areCreditsVisible = true, isPaymentMethodsVisible = false),
            viewModel.state.value,
        )

        // The collector starts on Main and the looper is idled before Dismiss, so first() is
        // already waiting when Finish is sent.
        val event = CoroutineScope(Dispatchers.Main).async { viewModel.events.first() }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.handleEvent(CreditsIntent.Dismiss)
        idleUntil { event.isCompleted }
        // The deferred has completed, so runBlocking returns its value at once.
        assertEquals(CheckoutEvent.Finish, runBlocking { event.await() })
    }

    @Test
    fun sectionsShowOnlyWhileTheWalletIsOn() {
        signIn()
        Backend.server.setWalletConfiguration(enabled = true, sections = sections)
        val viewModel = Bindings.di.direct.instance<CheckoutViewModel>()
        viewModel.handleEvent(CreditsIntent.Load)
        idleUntil { viewModel.state.value.areCreditsVisible }
        assertTrue(viewModel.state.value.areCreditsVisible)

        // These are the same sections but with the wallet off. The state goes back to empty, so
        // the enabled flag outweighs every section.
        Backend.server.setWalletConfiguration(enabled = false, sections = sections)
        viewModel.handleEvent(CreditsIntent.Load)
        idleUntil { !viewModel.state.value.areCreditsVisible }
        assertEquals(CheckoutUiState.empty, viewModel.state.value)
    }
}
