package text

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Text with its figures (prices, counts, times) drawn in a colour of their own. */
object TextFormatter {
    private val figures = Regex("[0-9][0-9.,:]*")

    fun format(text: String, resources: Resources, colorRes: Int): CharSequence = SpannableString(text).apply {
        val color = resources.getColor(colorRes, null)
        figures.findAll(text).forEach { setSpan(ForegroundColorSpan(color), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
