package extensions

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import app.notice.NoticeFragment
import fragments.getClassName
import seat.code.emobility.R

/** Runs [action] on a click, except for clicks that come within [intervalMs] of the last one that ran. */
fun View.onClick(intervalMs: Long, action: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick.let { it == null || now - it >= intervalMs }) {
            lastClick = now
            action(view)
        }
    }
}

/** Shows the network error notice, which the user closes with its button. */
fun Fragment.showError() {
    if (isAdded) {
        NoticeFragment.create(
            icon = R.drawable.ic_notice,
            iconTint = R.color.notice_background,
            title = getString(R.string.core_network_error_title),
            subtitle = getString(R.string.core_network_error_subtitle),
            action = getString(R.string.dialog_button_understood),
            isCancelable = true,
            onDismiss = {},
        ).show(childFragmentManager, getClassName(NoticeFragment::class))
    }
}

/** Tints the image with a colour resource. */
fun android.widget.ImageView.applyTint(@androidx.annotation.ColorRes color: Int) {
    util.ImageTints[this] = color
}
