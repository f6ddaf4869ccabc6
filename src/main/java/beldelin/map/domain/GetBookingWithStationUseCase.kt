package beldelin.map.domain

import model.BookingError
import result.Result
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.execute
import seat.code.emobility.api.station.StationsRetrofitService

/** A booking with its station's location: the booking names the station, whose details give where it stands. */
class GetBookingWithStationUseCase(
    private val bookingApi: BookingApi,
    private val stations: StationsRetrofitService,
) {
    fun execute(bookingId: String): Result<BookingError, BookingWithStation> = try {
        val stationId = bookingApi.getBookingWithStation(bookingId)?.stationId
        if (stationId == null) {
            Result.Failure(BookingError.NotFound)
        } else {
            val station = execute { stations.getStation(stationId) }
            Result.Success(BookingWithStation(bookingId, station.latitude, station.longitude))
        }
    } catch (e: Exception) {
        Result.Failure(BookingError.Network)
    }
}
