package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of the error_retry layout: the view that tells of an error and retries on a tap. */
class ErrorRetryBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun bind(view: View) = ErrorRetryBinding(view)
    }
}
