/*
 * Checks PaymentMethodActivity with a card registered for the user on the backend, and with a
 * session that can't be renewed. The cards list shows the card in its last row and the change-card
 * control in its first, which starts the payment-method deep link. When the cards can't be read,
 * the notice's action button finishes the screen.
 */
package wallet

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import app.notice.NoticeFragment
import app.storage2.SessionStorage
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.kodein.di.direct
import org.kodein.di.instance
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.galnotec.paymentmethod.view.PaymentMethodActivity
import testing.Backend
import testing.idleUntil

/** The user's card as the backend holds it, and the way to the payment page to change it. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodTest {

    @Test
    fun theCardOnFileLeadsToThePaymentPage() {
        val user = signIn()
        // From this card the screen shows "•••• 1111" and "Expires 08/29": the last four digits,
        // then month over two-digit year.
        Backend.server.registerCard(user.email, number = "4111111111111111", brand = "1", expirationDate = "2029-08-01T00:00:00Z")
        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()
        val cards = activity.requireViewById<RecyclerView>(R.id.cards)
        idleUntil { cards.childCount > 0 }

        assertEquals("•••• 1111", cards.getChildAt(cards.childCount - 1).requireViewById<TextView>(R.id.cardNumber).text)
        assertEquals("Expires 08/29", cards.getChildAt(cards.childCount - 1).requireViewById<TextView>(R.id.cardExpiration).text)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Row 0 holds the change-card control; a second has passed, so the tap is taken.
        cards.getChildAt(0).requireViewById<TextView>(R.id.changeCard).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("mobility://payment-add-method", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun cardsThatCantBeReadGiveTheErrorNoticeWhoseButtonClosesTheScreen() {
        signIn()
        val session = Bindings.di.direct.instance<SessionStorage>()
        // Zero lifetime and the refresh token "revoked" are what the test relies on to make the
        // cards fail to load.
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")
        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()
        val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // binding exposes the notice's views, so its action button is tapped directly.
        notice()!!.binding.actionButton.performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
