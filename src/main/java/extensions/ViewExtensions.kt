package extensions

import androidx.fragment.app.Fragment
import app.notice.NoticeFragment
import fragments.getClassName
import seat.code.emobility.R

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
