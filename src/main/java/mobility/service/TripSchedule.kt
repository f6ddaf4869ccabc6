/*
 * Whether a trip runs in real time, is scheduled, or is unknown.
 */
package mobility.service

enum class TripSchedule {
    REALTIME, SCHEDULED, UNKNOWN
}
