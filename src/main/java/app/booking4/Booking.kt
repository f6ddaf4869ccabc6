/*
 * Holds the details of one booking request: vehicle, station, reservation start and end, trip
 * data, passes, preferences and physical-key request. Every field is nullable, so any of them may
 * be absent.
 */
package app.booking4

import app.mobility.booking.StationType
import app.mobility.booking.VehicleType

data class Booking(
    val vehicleId: String?,
    val vehicleType: VehicleType?,
    val stationId: String?,
    val stationType: StationType?,
    val reservationStart: Long?,
    val reservationEnd: Long?,
    val destination: String?,
    val reason: String?,
    val visitedPartner: String?,
    val passengers: Int?,
    val destinationStationId: String?,
    val passesIds: List<String>?,
    val bookingPreferences: List<BookingPreference>?,
    val physicalKeysRequested: Boolean?,
    val vehicleGroupId: String?,
)
