package app.station.datasource

import app.station.model.AvailabilityError
import app.station.model.CheckAvailabilityData
import l4.a_2
import l4.b_2
import seat.code.emobility.api.booking.BookingApi

interface AvailabilityDataSource {
    fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): a_2<AvailabilityError, Boolean>
}

/**
 * Asks the backend which vehicle models of the station can be booked over the window: true when one can. A
 * station with no vehicle model to book is NoAvailableBookings; a failed call is BookingError.
 */
class AvailabilityRemoteDataSource(private val bookingApi: BookingApi) : AvailabilityDataSource {
    override fun checkAvailability(checkAvailabilityData: CheckAvailabilityData): a_2<AvailabilityError, Boolean> = try {
        val models = with(checkAvailabilityData) { bookingApi.checkAvailability(startDateInMillis, endDateInMillis, stationId) }
        if (models.isEmpty()) b_2.a(AvailabilityError.NoAvailableBookings) else b_2.b(models.any { it.available })
    } catch (e: Exception) {
        b_2.a(AvailabilityError.BookingError)
    }
}
