/*
 * Holds the query parameters of the bookings list and three mappers, each of which hands a
 * BookingApiModel unchanged to a wrapper model's constructor.
 */
package seat.code.emobility.api.booking.model.mapper

import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.BookingWithCostApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel

/** The bookings list query: sort, page and status filter, each sent as its value. */
data class GetBookingsApiParams(
    val sort: Sort = Sort("-reservationStart"),
    val pageNumber: Int = 1,
    val pageSize: Int = 20,
    val status: Status = Status(""),
) {
    /**
     * The sort key. The default puts a minus before reservationStart, which under JSON:API sorting
     * orders the bookings by that field in descending order.
     */
    data class Sort(val value: String)
    data class Status(val value: String)
}

fun BookingApiModel.mapToBookingWithCost() = BookingWithCostApiModel(this)

fun BookingApiModel.mapToBookingWithVehicle() = BookingWithVehicleApiModel(this)

fun BookingApiModel.mapToBookingWithVehicleStationCostAndFields() = BookingWithVehicleStationCostAndFieldsApiModel(this)
