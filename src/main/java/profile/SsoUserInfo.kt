package profile

/** The signed-in user as the sign-in service knows them. */
data class SsoUserInfo(
    val email: String?,
    val birthdate: String?,
    val familyName: String?,
    val givenName: String?,
    val locale: String?,
    val phoneNumber: String?,
    val address: UserAddress,
    val sub: String?,
)

/** The user's postal address as the sign-in service gives it. */
data class UserAddress(
    val country: String?,
    val locality: String?,
    val postalCode: String?,
    val region: String?,
    val streetAddress: String?,
)
