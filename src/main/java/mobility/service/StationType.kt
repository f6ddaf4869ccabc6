/*
 * Whether a service is station-based, free-floating or unknown.
 */
package mobility.service

enum class StationType {
    STATION_BASED, FREE_FLOATING, UNKNOWN
}
