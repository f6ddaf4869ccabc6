package dialogs

import androidx.fragment.app.Fragment
import emptystate.EmptyStateFragment

/** The document screens' retry prompt: nothing could be shown, and a button tries again. */
object DialogFactory {
    fun createRetryDialog(onRetry: () -> Unit): Fragment = EmptyStateFragment.create(onRetry)
}
