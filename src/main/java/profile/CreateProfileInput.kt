package profile

/** What the create-profile form gives: the personal data and the address, field by field. */
data class CreateProfileInput(
    val name: String? = null,
    val surname: String? = null,
    val birthDate: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
)
