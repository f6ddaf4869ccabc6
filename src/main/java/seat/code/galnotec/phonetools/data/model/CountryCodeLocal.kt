/*
 * Country phone-code entry; name is the only mutable field, flag may be null.
 */
package seat.code.galnotec.phonetools.data.model

data class CountryCodeLocal(
    val phoneCode: String,
    var name: String,
    val iso: String,
    val flag: String?
)
