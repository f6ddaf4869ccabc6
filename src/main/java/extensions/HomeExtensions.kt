package extensions

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

/** How long a control re-enabled by [enableThrottled] stays off, so a tap that closed a panel doesn't reopen it. */
private const val THROTTLE_MS = 500L

/** The colour of a link within a text. */
@ColorInt
private val LINK_COLOR = Color.parseColor("#FF1565C0")

fun View.disableThrottled() {
    isEnabled = false
}

fun View.enableThrottled() {
    postDelayed({ isEnabled = true }, THROTTLE_MS)
}

/** The whole text in the link colour. */
fun SpannableString.foregroundColor(@ColorInt color: Int = LINK_COLOR): SpannableString = apply {
    if (isNotEmpty()) setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
