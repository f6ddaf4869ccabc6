/*
 * Replaces the SelectionCache's items with the given list.
 */
package app.mainstate2

import app.mainstate.SelectionCache
import app.mobility.booking.BookingPreferenceLocal

class SaveVehiclesUseCase(private val repository: SelectionCache) {
    operator fun invoke(list: List<BookingPreferenceLocal>?) {
        // A null list is stored as an empty list, so the cache never holds null.
        repository.items = list.orEmpty()
    }
}
