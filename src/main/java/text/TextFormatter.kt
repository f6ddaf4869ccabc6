package text

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Text with its figures (prices, counts, times) drawn in a colour of their own. */
object TextFormatter {
    private val figures = Regex("[0-9][0-9.,:]*")

    fun format(text: String, resources: Resources, color: Int): CharSequence = SpannableString(text).apply {
        val value = resources.getColor(color, null)
        figures.findAll(text).forEach { setSpan(ForegroundColorSpan(value), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
