/*
 * Hosts each checkout fragment alone in a bare FragmentActivity and checks what it shows and does
 * against the backend. The payment-card fragment is checked with a card on file and with a session
 * that can't be renewed. The vouchers fragment is checked for how a tap reaches SessionStorage,
 * where the picked voucher is kept for the purchase.
 */
package wallet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.checkout.view.CheckoutPaymentCardFragment
import app.checkout.view.CheckoutVouchersFragment
import app.storage2.SessionStorage
import appstate.Bindings
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import testing.Backend
import testing.idleUntil

/** The checkout's fragments, each in the activity that hosts it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentsTest {

    private fun host(fragment: androidx.fragment.app.Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment at once, so its views can be looked up as soon as host
        // returns; android.R.id.content is the window's content root.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun thePaymentCardShowsTheCardInUseAndLeadsToThePaymentPage() {
        val user = signIn()
        // The screen shows the last four digits, "•••• 1111", and the expiry as month and
        // two-digit year, here 08/29.
        Backend.server.registerCard(user.email, number = "4111111111111111", brand = "1", expirationDate = "2029-08-01T00:00:00Z")
        val activity = host(CheckoutPaymentCardFragment.newInstance())
        val number = activity.requireViewById<TextView>(R.id.cardNumberText)
        idleUntil { number.text.isNotEmpty() }

        assertEquals("•••• 1111", number.text)
        assertEquals("Expires 08/29", activity.requireViewById<TextView>(R.id.expirationText).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.requireViewById<View>(R.id.changeCreditCardButton).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // peekNextStartedActivity leaves the started intent in place; nextStartedActivity then
        // takes it, and its data is the deep link.
        assertEquals("mobility://payment-add-method", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aCardThatCantBeReadShowsTheRetryInsteadOfTheCard() {
        signIn()
        val session = Bindings.di.direct.instance<SessionStorage>()
        // The session gets an access token with zero lifetime and the refresh token "revoked"; the
        // test expects that to make the card fail to load.
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")
        val activity = host(CheckoutPaymentCardFragment.newInstance())
        val retry = activity.requireViewById<View>(R.id.errorRetryContainer)
        idleUntil { retry.visibility == View.VISIBLE }

        assertEquals(View.GONE, activity.requireViewById<View>(R.id.contentGroup).visibility)
    }

    @Test
    fun aPickedVoucherIsKeptForThePurchaseAndAnExpiredOneCantBePicked() {
        signIn()
        val activity = host(CheckoutVouchersFragment.newInstance())
        val list = activity.requireViewById<RecyclerView>(R.id.vouchersRecyclerView)
        // Row 0 clears the pick and row 3 is the one that can't be picked.
        idleUntil { list.childCount == 4 }
        // Skips row 0 and matches on the code text; first throws if no row has it.
        val row = { code: String -> (1 until list.childCount).map { list.getChildAt(it) }.first { it.requireViewById<TextView>(R.id.code).text == code } }

        assertEquals("-10%", row("TENOFF").requireViewById<TextView>(R.id.title).text.toString())
        assertFalse(list.getChildAt(3).isEnabled)
        row("TENOFF").performClick()
        val session = Bindings.di.direct.instance<SessionStorage>()
        // getSelectedVoucher throws while none is kept, so runCatching turns that into null until
        // the pick is stored.
        idleUntil { runCatching { session.getSelectedVoucher().code }.getOrNull() == "TENOFF" }
        idleUntil { row("TENOFF").requireViewById<CheckBox>(R.id.checkBox).isChecked }
        assertFalse(list.getChildAt(0).requireViewById<CheckBox>(R.id.checkBox).isChecked)

        list.getChildAt(0).performClick()
        // Here the throw is what the test waits for: tapping row 0 drops the kept voucher.
        idleUntil { runCatching { session.getSelectedVoucher() }.isFailure }
        idleUntil { list.getChildAt(0).requireViewById<CheckBox>(R.id.checkBox).isChecked }
        assertFalse(row("TENOFF").requireViewById<CheckBox>(R.id.checkBox).isChecked)
    }
}
