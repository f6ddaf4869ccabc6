package extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.notice.NoticeFragment
import fragments.getClassName
import seat.code.emobility.R

/** Opens this app's page in the system settings. */
fun openAppSettings(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** Opens the system's location settings. */
fun openLocationSettings(context: Context) {
    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Hides the soft keyboard that the fragment's view has open. */
fun Fragment.hideKeyboard() {
    val focused = view?.findFocus() ?: view ?: return
    (focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(focused.windowToken, 0)
}

/** Shows the error notice whose button runs [onRetry]. */
fun Fragment.showRetryDialog(onRetry: () -> Unit) {
    if (isAdded) {
        NoticeFragment.create(
            icon = R.drawable.ic_error,
            iconTint = R.color.error,
            title = getString(R.string.core_unknown_error_dialog_title),
            subtitle = getString(R.string.core_unknown_error_dialog_subtitle),
            action = getString(R.string.core_network_error_button),
            isCancelable = false,
            onDismiss = onRetry,
        ).show(childFragmentManager, NoticeFragment::class.getClassName())
    }
}

/** Sets this adapter on [list] and shows [emptyView] instead of the list while the adapter has no items. */
fun <A : RecyclerView.Adapter<*>> A.attachAdapter(list: RecyclerView, emptyView: View): A = apply {
    list.adapter = this
    val update = {
        val empty = itemCount == 0
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        list.visibility = if (empty) View.GONE else View.VISIBLE
    }
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = update()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
    })
    update()
}
