/*
 * Opens CreditsActivity after swapping the stored tokens for an access token with zero lifetime
 * and the refresh token "revoked", then waits for the error NoticeFragment.
 */
package wallet

import app.notice.NoticeFragment
import app.storage2.SessionStorage
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.R
import seat.code.emobility.credits.view.CreditsActivity
import testing.Backend
import testing.idleUntil

/** The credits' error path: packs that can't be read (here, a session that has ended) give the error notice, and no packs. */
@RunWith(RobolectricTestRunner::class)
class CreditsErrorTest {

    @Test
    fun packsThatCantBeReadShowTheErrorNotice() {
        signIn()
        val session = Bindings.di.direct.instance<SessionStorage>()
        session.setAccessToken(Backend.server.openSession(lifetimeMillis = 0).first)
        session.setRefreshToken("revoked")

        val activity = Robolectric.buildActivity(CreditsActivity::class.java).setup().get()
        // The notice is looked for one level down, in each top fragment's child manager.
        val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }

        assertNotNull(notice())
        // The adapter keeps a header row, so one item less leaves 0 packs; a null adapter makes
        // the assertion fail.
        assertEquals(0, activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.packsRecyclerView).adapter?.itemCount?.minus(1))
    }
}
