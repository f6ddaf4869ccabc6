/*
 * Returns whatever the booking-dates repository's get returns, unchanged.
 */
package app.mainstate2

import app.mainstate.BookingDatesRepository

class GetCurrentValueUseCase(private val repository: BookingDatesRepository) {
    fun getCurrentValue() = repository.get()
}
