/*
 * Runs the wallet's checkout screen against Backend.server. Each test signs in, sets the project's
 * wallet configuration and buys products. It then opens CheckoutActivity as the menu does: it
 * clicks a WalletFragment placed in a bare host activity and builds the activity that the started
 * intent resolves to. Rows are found in the passes RecyclerView by their name, and the credits
 * state is read from the balance fragment's view model. After each test the wallet is turned off
 * again, because setWalletConfiguration changes the backend's project configuration for every
 * later request.
 */
package wallet

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.menu.ui.WalletFragment
import app.storage2.SessionStorage
import appstate.Bindings
import checkout.ui.viewmodel.CreditsBalanceViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import seat.checkout.state.CreditsState
import seat.code.emobility.R
import seat.code.emobility.storage.model.UserServiceStorage
import seat.code.galnotec.checkout.ui.view.CheckoutActivity
import seat.code.galnotec.checkout.ui.view.CheckoutCreditsBalanceFragment
import testing.Backend
import testing.idleUntil

/** The menu's wallet entry opens the wallet: the passes the user bought, to pick the one trips use, and the credits balance. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class WalletCheckoutTest {
    /**
     * Passes and credits are on, vouchers and the payment card off. One test turns the card
     * section on as well.
     */
    private val sections = mapOf("tariffAndPassesEnabled" to true, "voucherEnabled" to false, "creditEnabled" to true, "paymentMethodEnabled" to false)

    @After
    fun noWallet() = Backend.server.setWalletConfiguration(enabled = false, sections = emptyMap())

    /** What the user does in the basket, and what the payment provider then reports: [productId] bought and paid. */
    private fun buy(productId: String, type: String): String =
        WalletPurchases.buy(productId, type).also { Backend.server.setPurchasePaid(it) }

    private fun openFromTheMenu(): CheckoutActivity = openControllerFromTheMenu().get()

    private fun openControllerFromTheMenu(): ActivityController<CheckoutActivity> {
        // A bare FragmentActivity hosts the menu entry, so the entry's click is the only path that
        // opens the wallet.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val entry = WalletFragment.create(null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, entry).commitNow()
        // Gives the entry two seconds of main-looper time before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        entry.requireView().performClick()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        // The started intent must resolve to CheckoutActivity through the manifest.
        assertEquals(CheckoutActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
    }

    /**
     * Falls back to a detached, empty RecyclerView while the list is not in the layout. Polls then
     * read childCount 0 instead of throwing.
     */
    private fun CheckoutActivity.passes(): RecyclerView = findViewById(R.id.passesRecyclerView) ?: RecyclerView(this)

    /**
     * Gives null when no attached child carries that name.
     */
    private fun CheckoutActivity.row(name: String): View? = (0 until passes().childCount).map { passes().getChildAt(it) }
        .firstOrNull { it.requireViewById<TextView>(R.id.name).text == name }

    private fun CheckoutActivity.credits(): CreditsState {
        // Gives Loading while the balance fragment is missing, so that waits keep polling.
        // singleOrNull also gives Loading if more than one such fragment is attached.
        val fragment = supportFragmentManager.fragments.filterIsInstance<CheckoutCreditsBalanceFragment>().singleOrNull() ?: return CreditsState.Loading
        // ViewModelProvider on the fragment returns the view model that the fragment's own store
        // already holds.
        return ViewModelProvider(fragment as Fragment)[CreditsBalanceViewModel::class.java].state.value
    }

    @Test
    fun theWalletShowsTheBoughtPassesAndTheCreditsAndKeepsThePickedPass() {
        signIn()
        // The selected service is saved before the screen opens, because the picked pass is
        // checked against that service.
        Bindings.di.direct.instance<SessionStorage>().saveSelectedUserService(UserServiceStorage("sharing", "Sharing"))
        Backend.server.setWalletConfiguration(enabled = true, sections = sections)
        buy("pass-week", "pass")
        buy("pack-10", "pack")

        val activity = openFromTheMenu()
        idleUntil { activity.passes().childCount > 0 && activity.credits() is CreditsState.CreditsLoaded }
        assertEquals("Your passes", activity.requireViewById<TextView>(R.id.title).text.toString())
        val pass = activity.row("Weekly pass")!!
        // 20 comes from pass-week's validityPeriodMaximumTrips, since no trips are done yet, and 4
        // a day comes from its maximumDailyTrips.
        assertEquals("20 trips (4 a day)", pass.requireViewById<TextView>(R.id.price).text.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.creditsFragment).visibility)
        val credits = activity.credits() as CreditsState.CreditsLoaded
        // pack-10's amount of 10.0 is the only paid pack, so the balance is 10.0. Its expiry is a
        // year after its payment.
        assertEquals(10.0, credits.amount, 0.001)
        assertFalse(credits.areCreditsAboutToExpire)

        pass.performClick()
        // Waits until the indicator is checked, so that the pick has been made before the screen
        // is opened a second time.
        idleUntil { activity.row("Weekly pass")!!.requireViewById<CompoundButton>(R.id.selectionIndicator).isChecked }
        // The picked pass is kept for the service: the wallet opened again shows it picked.
        val again = openFromTheMenu()
        idleUntil { again.passes().childCount > 0 }
        assertTrue(again.row("Weekly pass")!!.requireViewById<CompoundButton>(R.id.selectionIndicator).isChecked)
    }

    @Test
    fun aSecondUserSeesNoneOfTheFirstUsersPurchasesAndCard() {
        val first = signIn()
        buy("pass-week", "pass")
        buy("pack-10", "pack")
        Backend.server.registerCard(first.email, number = "4242424242424242", brand = "1", expirationDate = "2030-01-01T00:00:00Z")
        // A second signIn creates a new account and session. The backend keys purchases and cards
        // by account id, so the first user's data stays with that user.
        signIn()
        Backend.server.setWalletConfiguration(enabled = true, sections = sections + ("paymentMethodEnabled" to true))

        val activity = openFromTheMenu()
        val card = { activity.findViewById<TextView>(R.id.cardNumberText)?.text?.toString().orEmpty() }
        // The card text is also awaited, since the card row fills in separately from the passes
        // and the credits.
        idleUntil { activity.passes().childCount > 0 && activity.credits() is CreditsState.CreditsLoaded && card().isNotEmpty() }
        assertEquals(null, activity.row("Weekly pass"))
        // The balance sums only this account's paid packs; with none, it is 0.0.
        assertEquals(0.0, (activity.credits() as CreditsState.CreditsLoaded).amount, 0.001)
        // A user without a card has the card row without one, not its error.
        assertEquals("No card added", card())
    }

    @Test
    fun aPassWithNoTripsLeftIsShownButCantBePicked() {
        signIn()
        Backend.server.setWalletConfiguration(enabled = true, sections = sections)
        val purchase = buy("pass-week", "pass")
        // Twenty recorded trips use up all 20 of the pass's trips.
        repeat(20) { Backend.server.recordPassTrip(purchase) }

        val activity = openFromTheMenu()
        idleUntil { activity.passes().childCount > 0 }
        // single() requires exactly one disabled row, the used-up pass.
        val usedUp = (0 until activity.passes().childCount).map { activity.passes().getChildAt(it) }.single { !it.isEnabled }
        // 20 allowed minus 20 done gives 0 trips; the daily limit of 4 is shown unchanged.
        assertEquals("0 trips (4 a day)", usedUp.requireViewById<TextView>(R.id.price).text.toString())
        usedUp.performClick()
        // Gives the click a second to be handled, so that a pick, if it were allowed, would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(usedUp.requireViewById<CompoundButton>(R.id.selectionIndicator).isChecked)
    }

    @Test
    fun passesAndCreditsThatCantBeReadOfferARetry() {
        signIn()
        Backend.server.setWalletConfiguration(enabled = true, sections = sections)
        val session = Bindings.di.direct.instance<SessionStorage>()
        val controller = openControllerFromTheMenu()
        val activity = controller.get()
        // The first load must succeed, so that the failure comes only from the reload.
        idleUntil { activity.credits() is CreditsState.CreditsLoaded }
        // Both read again when the screen comes back, now with a session the backend refuses.
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")
        // Moves the activity through pause and stop, then back to resumed.
        controller.pause().stop().start().resume()
        val retry = { activity.findViewById<View>(R.id.errorRetryContainer) }
        // Waits for both failures, since passes and credits are read separately.
        idleUntil { retry()?.visibility == View.VISIBLE && activity.credits() == CreditsState.Failed }

        assertEquals(View.VISIBLE, retry()!!.visibility)
        // The passes list is hidden while the retry container shows.
        assertEquals(View.GONE, activity.passes().visibility)
        assertEquals(CreditsState.Failed, activity.credits())
    }
}
