package seat.code.emobility.profile.view

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

// Ignores clicks that come within a second of the last handled one
internal class BlockedStatusRetryClickListener(
    private val lastClick: LongRef,
    private val fragment: ProfileContentFragment
) : View.OnClickListener {
    /**
     * Example: after a click handled at 5000 ms, a click at 5800 is dropped and one at 6001 opens
     * contact editing.
     */
    override fun onClick(view: View) {
        if (SystemClock.elapsedRealtime() - lastClick.element > 1000L) {
            lastClick.element = SystemClock.elapsedRealtime()
            ProfileContentFragment.presenterOf(fragment).onEditContactClicked()
        }
    }
}
