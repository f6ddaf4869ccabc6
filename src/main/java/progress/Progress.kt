package progress

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import seat.code.emobility.core.view.loading.Loading

/** Shows the work in progress over the screen of [context]: the wait indicator that the screens use. */
object ProgressNotifier {
    fun show(context: Context) {
        val activity = context as? FragmentActivity ?: return
        activity.supportFragmentManager.fragments.firstOrNull()?.let { Loading().show(it) }
    }
}

/** Follows a work in progress on the screen of [context] until the screen goes: its indicator stays up meanwhile. */
object ProgressTracker {
    fun start(context: Context) {
        if (context is Activity && !context.isFinishing) ProgressNotifier.show(context)
    }
}

/** The overlay that takes the taps while the screen of [context] works: the progress indicator's cover. */
object ProgressOverlay {
    fun show(context: Context) = ProgressNotifier.show(context)
}

/** The spinner of the screen of [context] while it works: the same indicator, shown once. */
object ProgressSpinner {
    fun show(context: Context) = ProgressNotifier.show(context)
}
