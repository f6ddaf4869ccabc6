package repository

import app.repository2.BookingSource
import arrow.core.Either
import beldelin.map.domain.BookingWithStation
import beldelin.map.domain.BookingWithVehicle
import model.BookingError

/** A booking with where its station or its vehicle stands, as the map draws it. */
interface BookingRepository {
    fun getBookingWithStation(bookingId: String): Either<BookingError, BookingWithStation>
    fun getBookingWithVehicle(bookingId: String): Either<BookingError, BookingWithVehicle>
}

class BookingRepositoryImpl(private val source: BookingSource) : BookingRepository {
    override fun getBookingWithStation(bookingId: String) = source.getBookingWithStation(bookingId)
    override fun getBookingWithVehicle(bookingId: String) = source.getBookingWithVehicle(bookingId)
}
