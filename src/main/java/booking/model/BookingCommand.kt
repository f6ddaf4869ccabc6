/*
 * Closed set of booking commands: either no command, or creating a booking at a station for a
 * vehicle group between two Long times.
 */
package booking.model

import app.mobility.booking.StationType

sealed interface BookingCommand {
    object Empty : BookingCommand

    data class CreateBooking(
        val stationId: String,
        val vehicleGroupId: String,
        val stationType: StationType,
        val reservationStart: Long,
        val reservationEnd: Long,
    ) : BookingCommand
}
