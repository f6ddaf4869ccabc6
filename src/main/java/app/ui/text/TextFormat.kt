package app.ui.text

import android.content.res.Resources
import android.text.Spanned
import androidx.annotation.ColorRes
import formatting.TextFormatter

/** The text with its markup applied, in [color]. */
fun String.format(resources: Resources, @ColorRes color: Int): Spanned = TextFormatter.format(this, resources, color)
