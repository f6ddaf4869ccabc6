package seat.code.emobility.core.view.loading

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

/** The screens' loading indicator: a spinner over the fragment's activity, which also takes the taps meant for what is under it. */
class Loading {
    fun show(fragment: Fragment) {
        val content = fragment.activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (content.findViewWithTag<FrameLayout>(TAG) != null) return
        content.addView(
            FrameLayout(content.context).apply {
                tag = TAG
                isClickable = true
                addView(ProgressBar(content.context), FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    fun hide(fragment: Fragment) {
        val content = fragment.activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<FrameLayout>(TAG)?.let(content::removeView)
    }

    private companion object {
        const val TAG = "loading"
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
