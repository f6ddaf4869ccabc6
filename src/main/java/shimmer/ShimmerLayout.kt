package shimmer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The placeholder that a screen shows while it loads: its children pulse between faint and full until stopped. */
class ShimmerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pulse = ObjectAnimator.ofFloat(this, ALPHA, 0.4f, 1f).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    fun start() = pulse.start()

    fun stop() {
        pulse.cancel()
        alpha = 1f
    }
}
