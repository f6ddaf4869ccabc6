/*
 * Lists the kinds of sign-up failure; each is a singleton object, so callers match on it with is
 * or ==.
 */
package signup.domain

/** Why the backend refused a sign-up. */
sealed class SignUpError {
    object EmailInUse : SignUpError()
    object EmailInvalid : SignUpError()
    object PrivacyNotAccepted : SignUpError()
    object NotAllowed : SignUpError()
    object PhoneInvalid : SignUpError()
    object ServerError : SignUpError()
}
