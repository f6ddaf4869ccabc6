/*
 * Tests the dialog extension functions, called on a headless fragment added to a plain
 * AppCompatActivity. After each call or click the main looper is idled and the fragment's child
 * manager is searched for the dialog, so a dismissed dialog shows up as null.
 */
package notice

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import extensions.showCancelDialog
import extensions.showErrorMessageDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dialog helpers that the screens call: which button runs which callback, and whether the user can cancel. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private fun host(): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The host fragment has no view; it only provides the child fragment manager that the
        // helpers show dialogs in.
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        return fragment
    }

    private inline fun <reified T : Fragment> Fragment.shown(): T? {
        // Idling runs pending shows and dismissals before the child fragments are listed.
        shadowOf(Looper.getMainLooper()).idle()
        return childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun theCancelDialogRunsItsBlockOnlyFromTheNegativeButton() {
        val host = host()
        var cancelled = 0

        host.showCancelDialog { cancelled++ }
        // The second button dismisses without running the block, so the count stays 0.
        host.shown<DecisionDialog>()!!.binding.secondButton.performClick()
        assertEquals(0, cancelled)
        assertEquals(null, host.shown<DecisionDialog>())

        host.showCancelDialog { cancelled++ }
        val dialog = host.shown<DecisionDialog>()!!
        assertTrue(dialog.isCancelable)
        // The first button runs the block once and dismisses the dialog.
        dialog.binding.firstButton.performClick()
        assertEquals(1, cancelled)
        assertEquals(null, host.shown<DecisionDialog>())
    }

    @Test
    fun anErrorNoticeThatCannotBeCancelledRunsItsCallbackFromItsButton() {
        val host = host()
        var dismissed = false

        // With isCancelable false the notice is left only through its button, which runs
        // onDismiss.
        host.showErrorMessageDialog(isCancelable = false, onDismiss = { dismissed = true })
        val notice = host.shown<NoticeFragment>()!!
        assertFalse(notice.isCancelable)
        notice.binding.actionButton.performClick()

        assertTrue(dismissed)
        assertEquals(null, host.shown<NoticeFragment>())
    }
}
