package lj0

import appstate.Bindings
import org.kodein.di.DI

/** The booking-ready sheet's view of the app's container, which binds its presenter (AlvaLinBookingActiveModule). */
object BookingReadyModule {
    fun module(): DI = Bindings.di
}
