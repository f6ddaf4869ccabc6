package profile

/**
 * A data class representing the nullable parameters used to update the profile.
 */
data class UpdateProfileParams(
    val name: String? = null,
    val surname: String? = null,
    val birthdate: String? = null,
    val street: String? = null,
    val floor: String? = null,
    val postalCode: String? = null,
    val city: String? = null
)
