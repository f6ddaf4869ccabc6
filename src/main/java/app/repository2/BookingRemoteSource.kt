/*
 * Calls BookingApi and returns each result as an Either. The response is mapped with toStation or
 * toVehicle into a Right. Any non-fatal throwable from the call or the mapping is logged and
 * becomes BookingError.Unknown as a Left. nonFatalOrThrow rethrows fatal throwables.
 */
package app.repository2

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import model.BookingError
import beldelin.map.domain.BookingWithStation
import beldelin.map.domain.BookingWithVehicle
import logging.Logger
import mapping.toStation
import mapping.toVehicle
import seat.code.emobility.api.booking.BookingApi

class BookingRemoteSource(private val api: BookingApi) : BookingSource {

    override fun getBookingWithStation(bookingId: String): Either<BookingError, BookingWithStation> {
        return try {
            val response = api.getBookingWithStation(bookingId)
            toStation(response).right()
        } catch (e: Throwable) {
            val error = e.nonFatalOrThrow()
            Logger.error("Error getting BookingWithStation: $error")
            BookingError.Unknown.left()
        }
    }

    override fun getBookingWithVehicle(bookingId: String): Either<BookingError, BookingWithVehicle> {
        return try {
            val response = api.getBookingWithVehicle(bookingId)
            toVehicle(response).right()
        } catch (e: Throwable) {
            val error = e.nonFatalOrThrow()
            Logger.error("Error getting BookingWithMotorcycle: $error")
            BookingError.Unknown.left()
        }
    }
}
