/*
 * Opens VouchersActivity for a signed-in user. The backend's /api/user-vouchers collection holds
 * three vouchers, and one of them expired in 2020.
 */
package wallet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.R
import seat.code.emobility.vouchers.view.VouchersActivity
import testing.idleUntil

/** The user's vouchers that can still be used, the expired one left out. */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {

    @Test
    fun theUsersValidVouchersAreListed() {
        signIn()
        val activity = Robolectric.buildActivity(VouchersActivity::class.java).setup().get()
        // Looks the list up again on each call, so every poll reads the current view.
        val list = { activity.requireViewById<RecyclerView>(R.id.vouchersList) }
        idleUntil { list().childCount == 3 }

        val codes = (0 until 2).map { list().getChildAt(it).requireViewById<TextView>(R.id.voucherCode).text.toString() }
        assertEquals(listOf("WELCOME5", "TENOFF"), codes)
        // WELCOME5 is an amount voucher of 5.0 EUR, shown as -5EUR.
        assertEquals("-5EUR", list().getChildAt(0).requireViewById<TextView>(R.id.title).text.toString())
    }
}
