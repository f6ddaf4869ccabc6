package tripdi

import app.navigation.requisite.UserServiceEntryRequisite
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.motorcycle.tripsheet.presentation.MotorcycleTripSheetPresenter

/** The trip's screens (issue 10): the trip sheets' presenters, and the requisite of the finish-booking route that they open. */
val tripModule = DI.Module("tripModule") {
    bind<UserServiceEntryRequisite>() with provider { UserServiceEntryRequisite(instance()) }
    bind<MotorcycleTripSheetPresenter>() with provider { MotorcycleTripSheetPresenter(instance(), instance(), instance(), instance()) }
}
