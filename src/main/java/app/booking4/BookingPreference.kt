/*
 * Pairs a preference name with its string value for a booking.
 */
package app.booking4

data class BookingPreference(
    val name: PreferenceName,
    val value: String
) {
    enum class PreferenceName {
        ENGINE_TYPE,
        MODEL,
        UNKNOWN
    }
}
