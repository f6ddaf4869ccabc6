package logbook.model

import app.mobility.booking.StationType

/**
 * The trip details form: where the trip goes ([fromStation]), why ([toStation]), whom it visits ([vehicle]) and
 * whether physical keys are asked for ([notes]), in the order that the booking routes take them.
 */
data class LogbookState(
    val fromStation: String = "",
    val toStation: String = "",
    val vehicle: String = "",
    val notes: Boolean = false,
    val isConfirming: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val infoMessage: String? = null,
    val title: String = "",
    val physicalKeyVisible: Boolean = true,
) {
    /** The form is sent only with its three text fields filled in. */
    val confirmEnabled: Boolean get() = fromStation.isNotBlank() && toStation.isNotBlank() && vehicle.isNotBlank()
}

/** The station being booked, with the form's fields and, for a service booked ahead, its window. */
data class Booking(
    val id: String,
    val type: StationType,
    val from: String,
    val to: String,
    val vehicle: String,
    val startMillis: Long = 0L,
    val endMillis: Long = 0L,
)

sealed class LogbookAction {
    object Close : LogbookAction()
    object ConfirmForm : LogbookAction()
    data class SetTitle(val title: String) : LogbookAction()
    data class ShowError(val message: String) : LogbookAction()
    data class ShowInfo(val message: String) : LogbookAction()
    data class SetLoading(val isLoading: Boolean) : LogbookAction()
    data class DestinationChanged(val text: String) : LogbookAction()
    data class ReasonChanged(val text: String) : LogbookAction()
    data class PartnerChanged(val text: String) : LogbookAction()
    data class PhysicalKeyChanged(val isChecked: Boolean) : LogbookAction()
}

sealed class LogbookEvent {
    object Close : LogbookEvent()
    object FormConfirmation : LogbookEvent()
    data class BookingRequest(
        val id: String,
        val from: String,
        val to: String,
        val vehicle: String,
        val type: StationType,
        val notes: Boolean,
    ) : LogbookEvent()
    data class ScheduledBookingRequest(
        val id: String,
        val from: String,
        val to: String,
        val vehicle: String,
        val type: StationType,
        val notes: Boolean,
        val startDateInMillis: Long,
        val endDateInMillis: Long,
    ) : LogbookEvent()
}
