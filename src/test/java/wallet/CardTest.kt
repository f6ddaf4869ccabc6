package wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.galnotec.card.view.CardActivity
import testing.Backend
import testing.idleUntil

/** J36: the user's linked card is shown and unlinked after the user confirms; a card that isn't linked says so. */
@RunWith(RobolectricTestRunner::class)
class CardTest {

    private fun openCard(cardNumber: String) = Robolectric.buildActivity(
        CardActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://card?cardNumber=$cardNumber")),
    ).setup().get()

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    private fun CardActivity.dialogs() = supportFragmentManager.fragments.flatMap { it.all() }

    private fun CardActivity.unlink() {
        idleUntil { findViewById<TextView>(R.id.unlinkButton) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        requireViewById<TextView>(R.id.unlinkButton).performClick()
        idleUntil { dialogs().any { it is DecisionDialog } }
        dialogs().filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
    }

    @Test
    fun theLinkedCardIsUnlinkedOnceConfirmed() {
        signIn()
        Backend.server.linkRfidCard("RFID-0042")
        val activity = openCard("RFID-0042")
        idleUntil { activity.findViewById<TextView>(R.id.unlinkCardNumber) != null }
        assertEquals("RFID-0042", activity.requireViewById<TextView>(R.id.unlinkCardNumber).text.toString())

        activity.unlink()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(null, Backend.server.linkedRfidCard())
    }

    @Test
    fun unlinkingACardThatIsntLinkedGivesTheErrorNotice() {
        signIn()
        Backend.server.linkRfidCard(null)
        val activity = openCard("RFID-0001")
        activity.unlink()
        idleUntil { activity.dialogs().any { it is NoticeFragment } }
        assertEquals(false, activity.isFinishing)
    }
}
