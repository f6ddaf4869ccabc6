package app.booking.mapping

import moshi.jsonapi.HasOne
import moshi.jsonapi.Resource

/** A create-booking request by vehicle type, with the vehicle as a filter relationship. */
data class CreateBookingApiModel(val type: String, val filters: HasOne<Resource>)
