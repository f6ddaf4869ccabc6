package formatting

import android.content.res.Resources
import android.text.Spanned
import androidx.annotation.ColorRes
import util.toSpanned

/** The dialogs' and lists' texts as HTML, `<b>` parts in the highlight colour when one is given. */
object TextFormatter {
    fun format(text: String, resources: Resources, @ColorRes color: Int? = null): Spanned = text.toSpanned(resources, color)

    fun formatHighlighted(text: String, resources: Resources, @ColorRes highlightColor: Int): Spanned =
        text.toSpanned(resources, highlightColor)
}
