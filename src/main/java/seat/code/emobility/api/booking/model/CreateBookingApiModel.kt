/*
 * Describes the body of a create-booking request as a JSON:API resource of type "bookings", the
 * same type the ride-hailing request uses. Every attribute is nullable and defaults to null, so a
 * caller sets only the fields its booking needs. The preferences travel as a list of name and
 * value pairs held by BookingPreferenceApiModel.
 */
package seat.code.emobility.api.booking.model

import im.e_2
import ws.g_2
import ws.p_2

/** The create-booking request: the fields of the booking the user asks for, as the deep link or the form gave them. */
@g_2(type = "bookings")
data class CreateBookingApiModel(
    @field:e_2(name = "vehicleId") val vehicleId: String? = null,
    @field:e_2(name = "vehicleType") val vehicleType: String? = null,
    @field:e_2(name = "stationId") val stationId: String? = null,
    @field:e_2(name = "stationType") val stationType: String? = null,
    @field:e_2(name = "reservationStart") val reservationStart: Long? = null,
    @field:e_2(name = "reservationEnd") val reservationEnd: Long? = null,
    @field:e_2(name = "destination") val destination: String? = null,
    @field:e_2(name = "reason") val reason: String? = null,
    @field:e_2(name = "visitedPartner") val visitedPartner: String? = null,
    @field:e_2(name = "passengers") val passengers: Int? = null,
    @field:e_2(name = "destinationStationId") val destinationStationId: String? = null,
    @field:e_2(name = "passesIds") val passesIds: List<String>? = null,
    @field:e_2(name = "bookingPreferences") val bookingPreferences: List<BookingPreferenceApiModel>? = null,
    @field:e_2(name = "physicalKeysRequested") val physicalKeysRequested: Boolean? = null,
    @field:e_2(name = "vehicleGroupId") val vehicleGroupId: String? = null,
) : p_2()

/**
 * One booking preference as a plain name and value pair inside the attributes. Unlike the request,
 * it is not a resource, and both parts must be given.
 */
data class BookingPreferenceApiModel(
    @field:e_2(name = "name") val name: String,
    @field:e_2(name = "value") val value: String,
)
