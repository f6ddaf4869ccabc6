/*
 * Checks the RFID card screen, opened by a deep link that carries the card number, and the
 * presenter that links a scanned code. unlink() is the shared path: wait for the unlink button,
 * tap it, then confirm in the DecisionDialog. After that, the tests expect one of two outcomes:
 * the screen finishes and the backend forgets the link, or an error notice shows and the screen
 * stays. The scan test binds a recording view to the presenter and feeds it one result at a time,
 * so the order of the outcomes is checked too.
 */
package wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import appstate.Bindings
import auth.usecase.SignInUseCase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.card.presentation.LinkQRCardPresenter
import seat.code.galnotec.card.view.CardActivity
import testing.Backend
import testing.idleUntil

/**
 * The user's linked card is shown and unlinked after the user confirms; a card that isn't linked says so; a
 * scanned code that no vehicle of the fleet has gets the bike error.
 */
@RunWith(RobolectricTestRunner::class)
class CardTest {

    private fun openCard(cardNumber: String) = Robolectric.buildActivity(
        CardActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://card?cardNumber=$cardNumber")),
    ).setup().get()

    /**
     * Returns the fragment and all its descendants, parent first; a dialog may sit in a child
     * fragment manager rather than the activity's own.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    private fun CardActivity.dialogs() = supportFragmentManager.fragments.flatMap { it.all() }

    private fun CardActivity.unlink() {
        // findViewById gives null until the button is laid out, where requireViewById would throw.
        idleUntil { findViewById<TextView>(R.id.unlinkButton) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        requireViewById<TextView>(R.id.unlinkButton).performClick()
        idleUntil { dialogs().any { it is DecisionDialog } }
        // single fails unless exactly one DecisionDialog is open; its second button confirms the
        // unlink.
        dialogs().filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
    }

    @Test
    fun theLinkedCardIsUnlinkedOnceConfirmed() {
        val user = signIn()
        // The card is linked on the server before the screen opens, so it loads as linked.
        Backend.server.linkRfidCard(user.email, "RFID-0042")
        val activity = openCard("RFID-0042")
        idleUntil { activity.findViewById<TextView>(R.id.unlinkCardNumber) != null }
        assertEquals("RFID-0042", activity.requireViewById<TextView>(R.id.unlinkCardNumber).text.toString())

        activity.unlink()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(null, Backend.server.linkedRfidCard(user.email))
    }

    @Test
    fun unlinkingACardThatIsntLinkedGivesTheErrorNotice() {
        signIn()
        // This number is never linked for the user in this test.
        val activity = openCard("RFID-0001")
        activity.unlink()
        idleUntil { activity.dialogs().any { it is NoticeFragment } }
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun aScannedCodeThatNoVehicleHasGetsTheBikeError() {
        val user = signIn()
        // The scan names the user by the id that the app's own sign-in keeps.
        Bindings.di.direct.instance<SignInUseCase>().signIn(user.email, "secret-1")
        val shown = mutableListOf<String>()
        val presenter = Bindings.di.direct.instance<LinkQRCardPresenter>()
        presenter.bindView(object : LinkQRCardPresenter.LinkQRCardView {
            override fun setupScanButton() = Unit
            override fun startLoading() = Unit
            override fun stopLoading() = Unit
            override fun registerScanner() = Unit
            override fun showBikeAddError() { shown += "bike error" }
            override fun showConnectionError() { shown += "connection error" }
            override fun onActionScanned(actionId: String) { shown += "scan" }
        }, true)
        // The next result is fed only once this one has reported, so the two outcomes can't
        // interleave.
        presenter.onScanResult("VSSZZZKJ1LR000001")
        idleUntil { shown.size == 1 }
        presenter.onScanResult("NOT-A-VIN")
        idleUntil { shown.size == 2 }
        assertEquals(listOf("scan", "bike error"), shown)
    }
}
