package app.countrycode.model

/** A country that a phone number can belong to: its name, ISO code, dialling code and flag. */
data class CountryCode(
    val name: String,
    val code: String,
    val dialCode: String,
    val flag: String,
)
