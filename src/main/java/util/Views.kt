package util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.Spanned
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat

/** Tints an image view with a colour resource: `ImageTints[view] = R.color.x`. */
object ImageTints {
    operator fun set(view: ImageView, @ColorRes color: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ResourcesCompat.getColor(view.resources, color, null)))
    }
}

/** The text as HTML; `<b>` parts take the highlight colour when one is given. */
fun String.toSpanned(resources: Resources, @ColorRes highlightColor: Int? = null): Spanned {
    val html = highlightColor?.let {
        val rgb = String.format("#%06X", 0xFFFFFF and ResourcesCompat.getColor(resources, it, null))
        replace("<b>", "<b><font color=\"$rgb\">").replace("</b>", "</font></b>")
    } ?: this
    return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
