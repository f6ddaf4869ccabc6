/*
 * Whether a trip is a round trip, one way, or unknown.
 */
package mobility.service

enum class TripType {
    ROUND_TRIP, ONE_WAY, UNKNOWN
}
