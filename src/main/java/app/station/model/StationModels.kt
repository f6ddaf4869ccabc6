package app.station.model

import app.mobility.booking.StationType
import seat.code.emobility.api.station.model.StationApiModel
import station.VehicleItem

/** A station as its detail sheet and the vehicle selection show it: where it stands, its room and its vehicles. */
data class StationDetails(
    val id: String,
    val stationType: StationApiModel.StationType,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val capacity: Int,
    val occupancy: Int,
    val imageUrl: String,
    val address: String,
    val additionalDetails: String?,
    val vehicles: List<VehicleItem>,
)

sealed class StationError {
    object NotFound : StationError()
}

/** The station sheet's state: nothing chosen, a station's details shown, or its vehicles being chosen from. */
sealed class StationState {
    object Idle : StationState()
    data class Loaded(val value: StationDetails) : StationState()
    data class VehicleSelection(val value: StationDetails) : StationState()
}

sealed class AvailabilityError {
    /** The booking window is empty: the user picks dates first. */
    object DateSelectionRequired : AvailabilityError()
    /** The station has nothing that can be booked. */
    object NoAvailableBookings : AvailabilityError()
    object BookingError : AvailabilityError()
}

data class CheckAvailabilityData(val stationId: String, val startDateInMillis: Long, val endDateInMillis: Long)

/** The station and window that the availability check asks about. */
data class StationBooking(
    val stationId: String,
    val stationType: StationType,
    val startDateInMillis: Long = 0L,
    val endDateInMillis: Long = 0L,
)

data class StationBookingRequest(
    val stationId: String,
    val stationType: StationType,
    val startDateInMillis: Long,
    val endDateInMillis: Long,
)
