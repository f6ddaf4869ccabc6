package textutils

import java.text.Normalizer
import java.util.Locale

private val combiningMarks = "\\p{Mn}+".toRegex()

/** The text as a search compares it: lower case, without accents ("Estació" and "estacio" are equal). */
fun String.toNormalizedText(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(combiningMarks, "").lowercase(Locale.ROOT)
