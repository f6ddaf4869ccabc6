package app.di.bindings

import app.mobility.booking.BookingDates
import pu.o_2

// Type Token: BookingDates
// Type Token is used for injecting generic types at runtime
class BookingDatesTypeToken : o_2<BookingDates>() {}
