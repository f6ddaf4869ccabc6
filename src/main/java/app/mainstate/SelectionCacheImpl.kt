/*
 * Passes the preference list straight through to a ListStore, reading a null stored list as empty.
 */
package app.mainstate

import app.booking.data2.ListStore
import app.mobility.booking.BookingPreferenceLocal

class SelectionCacheImpl(
    private val dataSource: ListStore,
) : SelectionCache {

    override var items: List<BookingPreferenceLocal>
        get() = dataSource.items.orEmpty()
        set(value) {
            dataSource.items = value
        }
}
