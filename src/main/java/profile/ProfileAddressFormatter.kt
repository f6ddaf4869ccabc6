package profile

/** The invoicing address of a profile on one line: street, floor, postal code and city, the ones it has. */
object ProfileAddressFormatter {
    fun fromProfile(profile: ProfileData): String =
        listOf(profile.address.orEmpty(), profile.floor, "${profile.postalCode} ${profile.city}".trim())
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
