/*
 * Accepts an email when it is non-null and the whole string matches PatternsCompat.EMAIL_ADDRESS.
 */
package app.validation

import androidx.core.util.PatternsCompat

object EmailValidator {
    fun isValidEmail(email: String?): Boolean {
        return email != null && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
    }
}
