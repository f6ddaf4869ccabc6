/*
 * A booking preference: one of three names paired with a string value.
 */
package app.mobility.booking

data class BookingPreferenceLocal(
    val name: PreferenceName,
    val value: String
) {
    enum class PreferenceName {
        ENGINE_TYPE,
        MODEL,
        UNKNOWN
    }

}
