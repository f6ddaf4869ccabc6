package formatting

/**
 * The text with each word that starts with '#' drawn in [color], without its '#': "#3 / 10" shows "3 / 10"
 * with the 3 coloured.
 */
fun String.styleWithColoredKeywords(resources: android.content.res.Resources, @androidx.annotation.ColorRes color: Int): CharSequence {
    val styled = android.text.SpannableStringBuilder()
    split(" ").forEachIndexed { index, word ->
        if (index > 0) styled.append(" ")
        if (word.startsWith("#")) {
            val start = styled.length
            styled.append(word.removePrefix("#"))
            styled.setSpan(
                android.text.style.ForegroundColorSpan(androidx.core.content.res.ResourcesCompat.getColor(resources, color, null)),
                start, styled.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        } else {
            styled.append(word)
        }
    }
    return styled
}
