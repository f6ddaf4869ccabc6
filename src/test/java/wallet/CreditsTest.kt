package wallet

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import seat.code.emobility.R
import seat.code.emobility.credits.view.CreditsActivity
import testing.idleUntil

/** A signed-in user sees the packs on sale, best first, picks one and goes on to its basket. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CreditsTest {

    @Test
    fun aPickedPackOpensItsBasket() {
        signIn()
        val activity = Robolectric.buildActivity(CreditsActivity::class.java).setup().get()
        val list = { activity.requireViewById<RecyclerView>(R.id.packsRecyclerView) }
        idleUntil { list().childCount == 3 }

        // The header, then the packs in their display order.
        assertEquals("Saver", list().getChildAt(1).requireViewById<TextView>(R.id.nameText).text)
        assertEquals("Starter", list().getChildAt(2).requireViewById<TextView>(R.id.nameText).text)
        val confirm = activity.requireViewById<TextView>(R.id.confirmButton)
        assertFalse(confirm.isEnabled)

        // Taps count from a second after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list().getChildAt(2).performClick()
        idleUntil { confirm.isEnabled }
        confirm.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("mobility://basket?basketPackId=pack-10", shadowOf(activity).nextStartedActivity.dataString)
    }
}
