/*
 * Buys three week passes for the user and marks them paid, then opens MultiPassesActivity asking
 * for two and taps all three. Row 0 shows the picked-over-required count, and the last row is left
 * out of the taps. Confirm is enabled only once two are picked. The h2000dp qualifier gives enough
 * height for every row to be laid out.
 */
package wallet

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import seat.code.emobility.R
import seat.code.galnotec.checkout.view.MultiPassesActivity
import testing.Backend
import testing.idleUntil

/** A trip for two takes two of the user's bought passes; no more can be picked, and confirming hands their ids back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MultiPassesTest {

    @Test
    fun exactlyTheRequiredPassesArePickedAndHandedBack() {
        signIn()
        // buy returns the new purchase's id, which setPurchasePaid marks paid.
        repeat(3) { Backend.server.setPurchasePaid(WalletPurchases.buy("pass-week", "pass")) }
        val intent = Intent().putExtra("extra:requiredPassesAmount", 2)
        val activity = Robolectric.buildActivity(MultiPassesActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.passesList)
        // Passes bought in earlier tests can add rows, so this waits for at least five.
        idleUntil { list.childCount >= 5 }
        val confirm = activity.requireViewById<Button>(R.id.confirmButton)
        val count = { list.getChildAt(0).requireViewById<TextView>(R.id.count).text.toString() }
        assertFalse(confirm.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The user's three passes, each of which can be picked.
        val rows = (1 until list.childCount - 1).map { list.getChildAt(it) }.filter { it.isEnabled }.take(3)
        // The looper is idled after each tap so the count is updated before the next one.
        rows.forEach { it.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // The third pick is one too many: two stay picked.
        assertEquals("2/2", count())
        assertEquals(listOf(true, true, false), rows.map { it.requireViewById<CheckBox>(R.id.checkBox).isChecked })
        assertTrue(confirm.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.performClick()
        assertEquals(111, shadowOf(activity).resultCode)
        // The result intent carries two pass ids, one per required pass.
        assertEquals(2, shadowOf(activity).resultIntent.getStringArrayListExtra("extra:selectedPasses")!!.size)
        assertTrue(activity.isFinishing)
    }
}
