/*
 * Accepts a non-null password that fits a length window and passes three pattern checks.
 */
package app.validation

import app.config.FeatureFlags
import js.j_2

object PasswordValidator {
    fun isValidPassword(password: String?): Boolean {
        password ?: return false

        // The minimum from feature flags is inclusive and the cap is exclusive, so with a minimum
        // of 8, lengths 8 to 36 pass.
        val lengthCondition = FeatureFlags.getInstance().minPasswordLength() <= password.length &&
            password.length < 37
        val characterCondition = j_2(".*\\d.*").b(password) &&
            j_2(".*[a-z].*").b(password) &&
            j_2(".*[A-Z].*").b(password)

        return lengthCondition && characterCondition
    }
}
