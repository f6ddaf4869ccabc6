package widgets

import android.view.View
import androidx.fragment.app.Fragment

/** The trip onboarding's next button: enabled or disabled once the page change has settled (a short delay). */
fun View.enableWithDelay() {
    postDelayed({ isEnabled = true }, ENABLE_DELAY_MILLIS)
}

fun View.disableWithDelay() {
    postDelayed({ isEnabled = false }, ENABLE_DELAY_MILLIS)
}

fun Fragment.finishHostActivity() {
    activity?.finish()
}

private const val ENABLE_DELAY_MILLIS = 300L
