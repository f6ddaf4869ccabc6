/*
 * A user's locale, email and mobile number, with the prefix held separately.
 */
package mobility.service

data class User(
    val locale: String,
    val email: String,
    val mobilePhonePrefix: String,
    val mobilePhoneNumber: String
)
