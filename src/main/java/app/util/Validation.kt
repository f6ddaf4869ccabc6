package app.util

/**
 * The registration's validation state, reset when the user leaves the registration's payment page. No file of the
 * registration keeps any such state, so there is nothing to clear.
 */
object Validation {
    fun reset() = Unit
}
