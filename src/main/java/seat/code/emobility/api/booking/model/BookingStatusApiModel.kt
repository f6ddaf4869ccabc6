package seat.code.emobility.api.booking.model

import im.e_2

/** A booking's step as the backend names it; a name it doesn't know reads as UNKNOWN. */
enum class BookingStatusApiModel {
    @e_2(name = "created") CREATED,
    @e_2(name = "ready") READY,
    @e_2(name = "preparationStarted") PREPARATION_STARTED,
    @e_2(name = "preparationFinished") PREPARATION_FINISHED,
    @e_2(name = "activated") ACTIVATED,
    @e_2(name = "paused") PAUSED,
    @e_2(name = "finished") FINISHED,
    @e_2(name = "canceled") CANCELED,
    @e_2(name = "expired") EXPIRED,
    UNKNOWN,
}
