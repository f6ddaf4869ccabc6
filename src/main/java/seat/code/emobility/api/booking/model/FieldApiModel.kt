package seat.code.emobility.api.booking.model

import im.e_2

/** One field of a booking's configuration, as the backend gives it: whether the user may change it and must fill it. */
data class FieldApiModel(
    @field:e_2(name = "name") val name: FieldNameApiModel = FieldNameApiModel.UNKNOWN,
    @field:e_2(name = "editable") val editable: Boolean = false,
    @field:e_2(name = "required") val required: Boolean = false,
)

enum class FieldNameApiModel {
    @e_2(name = "reservationStart") RESERVATION_START,
    @e_2(name = "reservationEnd") RESERVATION_END,
    UNKNOWN,
}

fun BookingApiModel.getFields(): List<FieldApiModel>? = fieldsConfiguration
