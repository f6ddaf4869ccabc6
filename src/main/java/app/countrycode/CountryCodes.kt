package app.countrycode

import android.content.Context
import app.countrycode.model.CountryCode
import java.util.Locale
import seat.code.emobility.R

/**
 * The countries that the picker offers, from the app's list (`R.array.country_codes`, each entry an ISO code and
 * its dialling code), named in the device's language and sorted by name.
 */
class CountryCodes(private val context: Context) {
    fun all(): List<CountryCode> = context.resources.getStringArray(R.array.country_codes).map { entry ->
        val (iso, dialCode) = entry.split(' ')
        CountryCode(name = Locale("", iso).displayCountry, code = iso, dialCode = dialCode, flag = flagOf(iso))
    }.sortedBy { it.name }

    /** The country of the device's region, if the list has it. */
    fun default(): CountryCode? = all().firstOrNull { it.code == Locale.getDefault().country }

    // A flag is the pair of regional indicator symbols for the ISO code's letters.
    private fun flagOf(iso: String) = iso.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}
