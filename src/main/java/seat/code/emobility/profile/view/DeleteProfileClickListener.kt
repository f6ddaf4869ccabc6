package seat.code.emobility.profile.view

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef
import profile.presentation.ProfileContentPresenter

// Ignores clicks that come within a second of the last handled one
internal class DeleteProfileClickListener(
    private val lastClick: LongRef,
    private val presenter: ProfileContentPresenter
) : View.OnClickListener {
    /**
     * Example: if the last handled click was at 5000 ms, a click at 5800 is ignored and one at
     * 6001 goes through.
     */
    override fun onClick(view: View) {
        if (SystemClock.elapsedRealtime() - lastClick.element > 1000L) {
            // Only handled clicks move the timestamp, so ignored taps never extend the window.
            lastClick.element = SystemClock.elapsedRealtime()
            presenter.onDeleteAccountClicked()
        }
    }
}
