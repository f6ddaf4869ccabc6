package profile

import java.io.Serializable

/**
 * The profile as the profile screen shows it: the user's account (email, phone) and the profile's personal data,
 * invoicing address, status and documents. [fields] holds the state of each field that the profile has.
 */
data class ProfileData(
    val firstName: String?,
    val surname: String,
    val birthDate: String?,
    val birthPlace: String,
    val email: String,
    val phoneNumber: String?,
    val bankAccount: String,
    val address: String?,
    val floor: String,
    val postalCode: String,
    val city: String,
    val status: ProfileStatus,
    val verificationStatus: ProfileVerificationStatus,
    val documents: List<ProfileEntry>,
    val fields: Map<ProfileFieldType, FieldState>,
) : Serializable {

    /** A field of the profile, filled or still to fill. */
    data class FieldState(private val value: String?) : Serializable {
        fun isFilled(): Boolean = !value.isNullOrBlank()
    }

    val fullName: String get() = listOfNotNull(firstName, surname).joinToString(" ").trim()

    fun hasBirthDate(): Boolean = !birthDate.isNullOrBlank()

    fun fieldState(type: ProfileFieldType): FieldState? = fields[type]
}
