package seat.code.emobility.api.booking.model

import im.e_2
import ws.g_2
import ws.p_2

/** The booking commands: the body's resource type is what tells the backend which command it is. */
@g_2(type = "activate-booking-commands")
class ActivateBookingApiModel : p_2()

@g_2(type = "cancel-booking-commands")
class CancelBookingApiModel : p_2()

@g_2(type = "pause-booking-commands")
class PauseBookingApiModel : p_2()

@g_2(type = "resume-booking-commands")
class ResumeBookingApiModel : p_2()

@g_2(type = "finish-booking-commands")
data class FinishBookingApiModel(
    @field:e_2(name = "voucherCode") val voucherCode: String? = null,
    @field:e_2(name = "passPurchaseOrderId") val passPurchaseOrderId: String? = null,
    @field:e_2(name = "finishLocation") val finishLocation: String? = null,
) : p_2()

data class FinishBookingParamsApiModel(
    val bookingId: String,
    val voucherCode: String? = null,
    val passPurchaseOrderId: String? = null,
    val location: String? = null,
)

@g_2(type = "bookings")
data class UpdateBookingApiModel(
    @field:e_2(name = "reservationStart") val reservationStart: Long? = null,
    @field:e_2(name = "reservationEnd") val reservationEnd: Long? = null,
) : p_2()

/** A booking read with one of its related resources. */
data class BookingWithCostApiModel(val booking: BookingApiModel)

data class BookingWithVehicleApiModel(val booking: BookingApiModel)

data class BookingWithVehicleStationCostAndFieldsApiModel(val booking: BookingApiModel)

/** The tariff an estimate was priced with. */
data class VelvaToTariffApiModel(@field:e_2(name = "name") val name: String = "")
