package views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The lists' spinning wait indicator: it turns while started. */
class LoadingIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    fun startAnimation() {
        isIndeterminate = true
        visibility = VISIBLE
    }

    fun stopAnimation() {
        visibility = GONE
    }
}
