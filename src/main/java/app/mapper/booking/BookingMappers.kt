/*
 * Maps booking API models into domain Booking, ItineraryAction and StopStation values. toBooking
 * calls the stop-station and itinerary-action mappers, and the itinerary-action mapper calls
 * toActionType.
 */
package app.mapper.booking

import app.booking.Booking
import app.booking.ItineraryAction
import app.booking.StopStation
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.destinationStopStation
import seat.code.emobility.api.booking.model.itineraryActions
import seat.code.emobility.api.booking.model.originStopStation
import seat.code.emobility.api.booking.model.vehicleLicensePlate
import seat.code.emobility.api.itineraryaction.model.ItineraryActionApiModel
import seat.code.emobility.api.station.model.StopStationApiModel
import java.util.Date

/**
 * Missing values get defaults: empty strings, zero passengers, an empty action list, and the
 * current time when reservationStart is null. Origin and destination are mapped without a null
 * fallback.
 */
fun BookingApiModel.toBooking() = Booking(
    referenceId = referenceId.orEmpty(),
    licensePlate = vehicleLicensePlate.orEmpty(),
    passengers = passengers ?: 0,
    reservationStart = reservationStart?.let(::Date) ?: Date(),
    origin = originStopStation.toStopStation(),
    destination = destinationStopStation.toStopStation(),
    itineraryActions = itineraryActions?.map { it.toItineraryAction() } ?: emptyList()
)

/**
 * Each API type maps to the domain constant of the same name, and the when expression must stay
 * exhaustive over the API type.
 */
fun ItineraryActionApiModel.Type.toActionType(): ItineraryAction.ActionType =
    when (this) {
        ItineraryActionApiModel.Type.PICK_UP -> ItineraryAction.ActionType.PICK_UP
        ItineraryActionApiModel.Type.DROP_OFF -> ItineraryAction.ActionType.DROP_OFF
        ItineraryActionApiModel.Type.UNKNOWN -> ItineraryAction.ActionType.UNKNOWN
    }

fun ItineraryActionApiModel.toItineraryAction(): ItineraryAction = ItineraryAction(
    targetTime = targetTime,
    expectedTimeOfArrival = expectedTimeOfArrival,
    type = type.toActionType()
)

fun StopStationApiModel.toStopStation(): StopStation = StopStation(
    name = name,
    address = address
)
