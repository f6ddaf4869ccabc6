package app.ui.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** The whole text in bold, as the labels of the terms of use show. */
fun SpannableString.applySpan(): SpannableString = apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

fun applyBoldSpan(text: SpannableString): SpannableString = text.applySpan()

/** The string resource named [stringName]; [ifTrimmedEmpty] where it is blank, [ifNotFound] where the app has none. */
fun Context.getStringOrDefault(stringName: String, ifTrimmedEmpty: () -> String, ifNotFound: () -> String): String {
    val id = resources.getIdentifier(stringName, "string", packageName)
    if (id == 0) return ifNotFound()
    return getString(id).takeIf { it.isNotBlank() } ?: ifTrimmedEmpty()
}
