/*
 * Returns the item list currently held by the SelectionCache, read at call time.
 */
package app.mainstate2

import app.mainstate.SelectionCache
import app.mobility.booking.BookingPreferenceLocal

class GetVehicleListUseCase(private val repository: SelectionCache) {
    operator fun invoke(): List<BookingPreferenceLocal> {
        return repository.items
    }
}
