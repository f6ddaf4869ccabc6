/*
 * Drives BasketActivity through deep links under Robolectric, checking both the screen and the
 * backend's recorded purchases. Each test signs in, opens the basket for the pack or pass id in
 * the link's query, waits for the screen to fill, then taps through it. Purchase checks count the
 * server's purchases before the basket opens and look only at those added after, so purchases left
 * by earlier tests don't count. The h1000dp qualifier gives a tall screen, so RecyclerView lays
 * out every voucher row; childCount only counts laid-out children.
 */
package wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notice.NoticeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import seat.code.emobility.R
import seat.code.emobility.basket.ui.view.BasketActivity
import testing.Backend
import testing.idleUntil

/** The basket of a picked pack shows it with its terms, and confirming buys it: the purchase waits unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class BasketTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist when this
     * returns; the link travels as the intent's data.
     */
    private fun openBasket(link: String) =
        Robolectric.buildActivity(BasketActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /**
     * Looks only at the activity's own fragments, not nested ones; null until a notice is shown.
     */
    private fun BasketActivity.notice() = supportFragmentManager.fragments.filterIsInstance<NoticeFragment>().firstOrNull()

    @Test
    fun aPacksBasketIsBoughtAndItsPurchaseWaitsForPayment() {
        signIn()
        val purchasesBefore = Backend.server.purchases().size
        val activity = openBasket("mobility://basket?basketPackId=pack-10")
        val confirm = activity.requireViewById<TextView>(R.id.confirmationButton)
        idleUntil { confirm.isEnabled }

        assertEquals("Starter", activity.requireViewById<TextView>(R.id.productName).text.toString())
        assertEquals("€9.00", activity.requireViewById<TextView>(R.id.totalPrice).text.toString())
        assertEquals("Credits: credits are added to your balance and pay for your trips.", activity.requireViewById<TextView>(R.id.firstTerms).text.toString())

        // Taps count from a second after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.performClick()
        idleUntil { activity.notice() != null }
        assertEquals("Credits purchased", activity.notice()!!.requireArguments().getString("extra:Title"))
        // drop skips the purchases that existed before the basket opened; single fails unless the
        // tap added exactly one.
        val purchase = Backend.server.purchases().drop(purchasesBefore).single()
        assertEquals("pack-10" to "unpaid", purchase["product"] to purchase["status"])
    }

    @Test
    fun aPassesBasketTakesAVoucherOffItsPrice() {
        signIn()
        val activity = openBasket("mobility://basket?basketPassId=pass-week")
        // These lambdas look the views up on each call, so every read sees the current text and
        // rows.
        val total = { activity.requireViewById<TextView>(R.id.totalPriceValue).text.toString() }
        val vouchers = { activity.requireViewById<RecyclerView>(R.id.vouchersList) }
        idleUntil { total().isNotEmpty() && vouchers().childCount == 3 }
        assertEquals("Weekly pass" to "€15.00", activity.requireViewById<TextView>(R.id.passNameValue).text.toString() to total())
        // The expired voucher is left out; "no voucher" closes the list.
        assertEquals("WELCOME5", vouchers().getChildAt(0).requireViewById<TextView>(R.id.voucherCode).text.toString())

        // The second voucher of the list applies as the first would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        vouchers().getChildAt(1).performClick()
        // TENOFF takes 10% off: €15.00 minus €1.50 gives €13.50.
        idleUntil { total() == "€13.50" }
        assertEquals("€13.50", total())
        // Searching inside passInfo keeps the lookup to that view's subtree.
        assertEquals("Voucher TENOFF", activity.requireViewById<View>(R.id.passInfo).requireViewById<TextView>(R.id.discountName).text.toString())

        // "No voucher" takes the applied one off again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Waits for the three rows again before reaching for index 2, the "no voucher" row.
        idleUntil { vouchers().childCount == 3 }
        vouchers().getChildAt(2).performClick()
        idleUntil { total() == "€15.00" }
        assertEquals("€15.00", total())
    }

    @Test
    fun aBasketThatCantBeFilledSaysSoAndBuysNothing() {
        signIn()
        val purchasesBefore = Backend.server.purchases().size
        val activity = openBasket("mobility://basket?basketPackId=no-such-pack")
        idleUntil { activity.notice() != null }

        assertEquals("The order could not be prepared", activity.notice()!!.requireArguments().getString("extra:Title"))
        assertEquals(false, activity.requireViewById<TextView>(R.id.confirmationButton).isEnabled)
        // An unchanged count shows that the failed basket created no purchase.
        assertEquals(purchasesBefore, Backend.server.purchases().size)
    }
}
