/*
 * Opens PassesActivity and checks the pass on sale, its deposit notice and the basket link that
 * confirming starts. A second test breaks the session first and expects the error notice with no
 * passes listed. Row 0 of the list is a header, so the pass is child 1 and an adapter holding one
 * item holds no pass.
 */
package wallet

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notice.NoticeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.storage2.SessionStorage
import appstate.Bindings
import org.kodein.di.direct
import org.kodein.di.instance
import testing.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import seat.code.emobility.R
import seat.code.galnotec.passes.view.PassesActivity
import testing.idleUntil

/** The passes on sale are listed; the picked one goes on to its basket, and its deposit info tells when it is released. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PassesTest {

    @Test
    fun aPickedPassOpensItsBasket() {
        signIn()
        val activity = Robolectric.buildActivity(PassesActivity::class.java).setup().get()
        val list = { activity.requireViewById<RecyclerView>(R.id.passesRecyclerView) }
        // Two children: the header and the one pass.
        idleUntil { list().childCount == 2 }

        val pass = list().getChildAt(1)
        assertEquals("Weekly pass", pass.requireViewById<TextView>(R.id.primaryText).text.toString())
        assertEquals("€15.00", pass.requireViewById<TextView>(R.id.title).text.toString())
        val confirm = activity.requireViewById<TextView>(R.id.confirmButton)
        assertFalse(confirm.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Tapping the deposit info, not the row, opens a notice instead of picking the pass.
        pass.requireViewById<android.view.View>(R.id.passDepositInfo).performClick()
        // The notice sits in a child fragment manager of one of the activity's fragments.
        val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }
        assertEquals("The deposit is released 3 days after the pass ends.", notice()!!.requireArguments().getString("extra:Subtitle"))

        // The row is looked up again and tapped to pick the pass, which enables confirm.
        list().getChildAt(1).performClick()
        idleUntil { confirm.isEnabled }
        // The clock moves on another second before the confirm tap, as it did before the first
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("mobility://basket?basketPassId=pass-week", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun passesThatCantBeReadGiveTheErrorNotice() {
        signIn()
        val session = Bindings.di.direct.instance<SessionStorage>()
        // An access token with zero lifetime and the refresh token "revoked" are expected to make
        // the passes fail to load.
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")
        val activity = Robolectric.buildActivity(PassesActivity::class.java).setup().get()
        val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }

        // One item is the header alone.
        assertEquals(1, activity.requireViewById<RecyclerView>(R.id.passesRecyclerView).adapter!!.itemCount)
        assertFalse(activity.requireViewById<TextView>(R.id.confirmButton).isEnabled)
        assertTrue(notice() != null)
    }
}
