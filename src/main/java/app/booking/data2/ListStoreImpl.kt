/*
 * Keeps the preference list in memory only; it stays null until assigned.
 */
package app.booking.data2

import app.mobility.booking.BookingPreferenceLocal

class ListStoreImpl : ListStore {
    override var items: List<BookingPreferenceLocal>? = null
}
