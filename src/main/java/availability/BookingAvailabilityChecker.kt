/*
 * Asks BookingApi for availabilities for a station, preferences and type, then maps them with
 * AvailabilityMapper. Any failure along the way is logged and reported as
 * AvailabilityError.CheckFailed.
 */
package availability

import availabilitymodel.Availability
import availabilitymodel.AvailabilityCheckData
import availabilitymodel.AvailabilityError
import logging.Log
import mapper.AvailabilityMapper
import seat.code.emobility.api.booking.BookingApi

class BookingAvailabilityChecker(private val bookingApi: BookingApi) : AvailabilityChecker {
    override fun checkAvailability(checkAvailabilityData: AvailabilityCheckData): l4.a_2<AvailabilityError, List<Availability>> {
        return try {
            val availabilities = bookingApi.checkAvailability(checkAvailabilityData.stationId, checkAvailabilityData.preferences, checkAvailabilityData.availabilityType)
            val hasValidAvailabilities = availabilities.any { it.filters.isNotEmpty() }
            // If no availability has filters, check throws, so the catch below handles it. For
            // example, two results that both have empty filters give CheckFailed.
            check(hasValidAvailabilities) { "There are no preferences to show" }
            l4.b_2.b(availabilities.map { AvailabilityMapper.map(it) })
        } catch (error: Throwable) {
            val unwrapped = l4.h_2.a(error)
            Log.d("Error checking availability $unwrapped")
            l4.b_2.a(AvailabilityError.CheckFailed)
        }
    }
}
