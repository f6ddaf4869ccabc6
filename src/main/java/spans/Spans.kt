package spans

import android.text.SpannableStringBuilder

/** Appends each part in turn, keeping the spans of those that have them. */
fun SpannableStringBuilder.appendAll(vararg parts: CharSequence): SpannableStringBuilder = apply {
    parts.forEach { append(it) }
}
