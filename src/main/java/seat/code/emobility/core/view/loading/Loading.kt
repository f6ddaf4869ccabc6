package seat.code.emobility.core.view.loading

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/**
 * The wait indicator that a screen shows over itself while its work runs: a spinner on a cover that takes the taps,
 * laid over the host activity's content; showing it twice keeps one.
 */
class Loading {
    fun show(fragment: Fragment) {
        val content = fragment.activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (content.findViewWithTag<FrameLayout>(TAG) != null) return
        content.addView(
            FrameLayout(content.context).apply {
                tag = TAG
                isClickable = true
                addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    fun hide(fragment: Fragment) {
        val content = fragment.activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<FrameLayout>(TAG)?.let(content::removeView)
    }

    fun showOverlay(fragment: Fragment) = show(fragment)

    fun hideOverlay(fragment: Fragment) = hide(fragment)

    fun showLoading(fragment: Fragment) = show(fragment)

    fun hideLoading(fragment: Fragment) = hide(fragment)

    private companion object {
        const val TAG = "loading"
    }
}
