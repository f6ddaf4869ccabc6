/*
 * Declares a mutable, nullable holder for a list of booking preferences.
 */
package app.booking.data2

import app.mobility.booking.BookingPreferenceLocal

interface ListStore {
    var items: List<BookingPreferenceLocal>?
}
