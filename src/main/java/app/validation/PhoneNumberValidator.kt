/*
 * Accepts a phone number when the entire non-null string is an optional plus followed by one or
 * more digits, dots or hyphens, so "+34.600-000" passes while "+" or anything with spaces fails.
 */
package app.validation

import java.util.regex.Pattern

object PhoneNumberValidator {

    private val GLOBAL_PHONE_NUMBER_PATTERN = Pattern.compile("[\\+]?[0-9.-]+")

    fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        return phoneNumber != null &&
            GLOBAL_PHONE_NUMBER_PATTERN.matcher(phoneNumber).matches()
    }
}
