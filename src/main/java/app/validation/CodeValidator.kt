/*
 * Accepts a code only when it is non-null and exactly six characters long, of any kind.
 */
package app.validation

object CodeValidator {
    fun isValidCode(code: String?): Boolean {
        return code != null &&
            6 == code.length
    }
}
