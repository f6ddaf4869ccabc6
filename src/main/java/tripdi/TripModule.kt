package tripdi

import app.scanner.di.getScannerModule
import code.seat.emobility.qrscantrip.presentation.QrScanTripPresenter
import app.formatting.DateFormatter
import app.formatting.TimeFormatter
import app.time.DateTimeProvider
import booking.BookingProvider
import bluetooth.BluetoothUtils
import bookingusecases.BookingWithCarUseCase
import car.tripsheet.presentation.CarTripSheetPresenter
import telematicsusecases.CarTelematicsStreamStateUseCase
import telematicsusecases.LockTelematicCommandUseCase
import telematicsusecases.UnlockTelematicCommandUseCase
import di.modules.bicycleTripSheetModule
import org.kodein.di.DI
import presentation.BookingPreparationSheetPresenter
import seat.code.emobility.kickscooter.tripsheet.presentation.KickScooterTripSheetPresenter
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.motorcycle.tripsheet.presentation.MotorcycleTripSheetPresenter
import velsabex.presentation.VelsaBexPresenter

/**
 * The trip's screens: the preparation and trip sheets', the trip toolbar's and the QR scan trip's presenters (the car's with its telematics commands), and the QR scanner.
 */
val tripModule = DI.Module("tripModule") {
    import(getScannerModule())
    import(bicycleTripSheetModule)
    bind<QrScanTripPresenter>() with provider { QrScanTripPresenter(instance(), instance(), instance()) }
    bind<MotorcycleTripSheetPresenter>() with provider { MotorcycleTripSheetPresenter(instance(), instance(), instance(), instance()) }
    bind<KickScooterTripSheetPresenter>() with provider { KickScooterTripSheetPresenter(instance(), instance(), instance(), instance()) }
    bind<VelsaBexPresenter>() with provider {
        VelsaBexPresenter(
            instance(tag = "coroutine_scope:bg"), instance(), instance(), BookingProvider(instance()), TimeFormatter(), DateFormatter(), DateTimeProvider(),
        )
    }
    bind<CarTripSheetPresenter>() with provider {
        CarTripSheetPresenter(
            instance(), CarTelematicsStreamStateUseCase(instance()), instance(), BookingWithCarUseCase(instance(), instance()),
            UnlockTelematicCommandUseCase(instance()), LockTelematicCommandUseCase(instance()), BluetoothUtils(instance()), instance(),
        )
    }
    bind<BookingPreparationSheetPresenter>() with provider { BookingPreparationSheetPresenter(instance(), instance(), instance()) }
}
