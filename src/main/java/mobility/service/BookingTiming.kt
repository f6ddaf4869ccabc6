/*
 * Whether something happens after or before a booking, or is unknown.
 */
package mobility.service

enum class BookingTiming {
    AFTER_BOOKING, BEFORE_BOOKING, UNKNOWN
}
