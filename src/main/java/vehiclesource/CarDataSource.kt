package vehiclesource

import fp.w_2
import l4.a_2
import vehiclemodel.ActivationParams
import vehiclemodel.BookingParams
import vehiclemodel.CurrentStateFailure
import vehiclemodel.CurrentVehicle
import vehiclemodel.Quote

/** A car's booking calls: its quote, its activation, and the current vehicle. */
interface CarDataSource {
    fun getQuote(params: BookingParams): a_2<Quote?, w_2?>

    fun activate(bookingId: String): a_2<ActivationParams?, w_2?>

    fun getCurrent(): a_2<CurrentStateFailure?, CurrentVehicle?>
}
