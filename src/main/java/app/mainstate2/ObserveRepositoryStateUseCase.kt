/*
 * Exposes the booking-dates repository's StateFlow directly. Collectors get its current dates at
 * once and every later change.
 */
package app.mainstate2

import app.mainstate.BookingDatesRepository
import app.mobility.booking.BookingDates
import kotlinx.coroutines.flow.StateFlow

class ObserveRepositoryStateUseCase(private val repository: BookingDatesRepository) {
    fun getState(): StateFlow<BookingDates> {
        return repository.stateFlow
    }
}
