package app.di.bindings

import app.mainstate.BookingDatesRepositoryImpl
import pu.o_2

// Type Token: BookingDatesRepositoryImpl
// Type Token is used for injecting generic types at runtime
class BookingDatesRepositoryImplTypeToken : o_2<BookingDatesRepositoryImpl>() {}
