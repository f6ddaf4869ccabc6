/*
 * Declares a read-write list of local booking preferences.
 */
package app.mainstate

import app.mobility.booking.BookingPreferenceLocal

interface SelectionCache {

    var items: List<BookingPreferenceLocal>
}
