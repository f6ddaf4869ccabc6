package seat.code.emobility.profile.view

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef
import profile.presentation.ProfileContentPresenter

// Ignores clicks that come within a second of the last handled one
internal class EditProfileClickListener(
    private val lastClick: LongRef,
    private val presenter: ProfileContentPresenter
) : View.OnClickListener {
    /**
     * Uses elapsedRealtime, which is monotonic, so wall-clock changes cannot skew the one-second
     * window.
     */
    override fun onClick(view: View) {
        if (SystemClock.elapsedRealtime() - lastClick.element > 1000L) {
            // Only handled clicks move the timestamp, so ignored taps never extend the window.
            lastClick.element = SystemClock.elapsedRealtime()
            presenter.onEditRfidCardClicked()
        }
    }
}
