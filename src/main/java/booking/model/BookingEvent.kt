package booking.model

/** What the estimate screen asks of its view model: load the model's estimate, book it, or close. */
sealed interface BookingEvent {
    data class Load(val vehicleGroupId: String) : BookingEvent

    data class Confirm(val vehicleGroupId: String) : BookingEvent

    object Close : BookingEvent
}
