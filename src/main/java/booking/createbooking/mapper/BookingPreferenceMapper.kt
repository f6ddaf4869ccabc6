package booking.createbooking.mapper

import app.booking4.BookingPreference
import app.mobility.booking.BookingPreferenceLocal

/** The stored booking preference as the booking sends it; the names are the same in both. */
fun BookingPreferenceLocal.toBookingPreferenceRemote() = BookingPreference(
    name = BookingPreference.PreferenceName.valueOf(name.name),
    value = value,
)
