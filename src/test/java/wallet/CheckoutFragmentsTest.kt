package wallet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.checkout.view.CheckoutPaymentCardFragment
import app.storage2.SessionStorage
import appstate.Bindings
import java.time.Duration
import org.junit.Assert.assertEquals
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

/** J30: the checkout's fragments, each in the activity that hosts it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentsTest {

    private fun host(fragment: androidx.fragment.app.Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun thePaymentCardShowsTheCardInUseAndLeadsToThePaymentPage() {
        signIn()
        Backend.server.registerCard(number = "4111111111111111", brand = "1", expirationDate = "2029-08-01T00:00:00Z")
        val activity = host(CheckoutPaymentCardFragment.newInstance())
        val number = activity.requireViewById<TextView>(R.id.cardNumberText)
        idleUntil { number.text.isNotEmpty() }

        assertEquals("•••• 1111", number.text)
        assertEquals("Expires 08/29", activity.requireViewById<TextView>(R.id.expirationText).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.requireViewById<View>(R.id.changeCreditCardButton).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("mobility://payment-add-method", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aCardThatCantBeReadShowsTheRetryInsteadOfTheCard() {
        signIn()
        val session = Bindings.di.direct.instance<SessionStorage>()
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")
        val activity = host(CheckoutPaymentCardFragment.newInstance())
        val retry = activity.requireViewById<View>(R.id.errorRetryContainer)
        idleUntil { retry.visibility == View.VISIBLE }

        assertEquals(View.GONE, activity.requireViewById<View>(R.id.contentGroup).visibility)
    }
}
