package seat.code.emobility.api.bookingoptions

import seat.code.emobility.api.bookingoptions.model.BookingOptionsApiModel

interface BookingOptionsApi {
    /** The engine types and models that the station [stationId] offers. */
    fun getBookingOptions(stationId: String): BookingOptionsApiModel
}
