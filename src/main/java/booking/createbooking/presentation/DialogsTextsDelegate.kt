/*
 * Builds the title, message and button texts of the create-booking dialogs from string resources.
 * getErrorTexts picks a message by the failed step and wraps the result, while the other builders
 * return a DialogModel directly. All but getScheduleNoticeTexts go through texts, which reads
 * three ids in title, message, button order.
 */
package booking.createbooking.presentation

import android.content.Context
import android.content.res.Resources
import app.booking4.BookingStep
import app.mobility.booking.VehicleType
import result.Result
import booking.createbooking.presentation.dialog.DialogModel
import seat.code.emobility.R

/** The texts of the create-booking notices, from the app's strings. */
class DialogsTextsDelegate(private val context: Context) {

    /** The notice of a failed booking: what went wrong, by the backend's answer. */
    fun getErrorTexts(error: BookingStep): Result<Resources.NotFoundException, DialogModel> = try {
        // Steps not listed here fall to the generic message; Code234 and Code235 share the
        // trip-details text.
        val message = when (error) {
            BookingStep.Code201 -> R.string.create_booking_error_already_exists
            BookingStep.Code202 -> R.string.create_booking_error_profile_not_verified
            BookingStep.Code204 -> R.string.create_booking_error_vehicle_not_available
            BookingStep.Code257 -> R.string.create_booking_error_no_permission
            BookingStep.Code216 -> R.string.create_booking_error_service_not_available
            BookingStep.Code218 -> R.string.create_booking_error_user_rejected
            BookingStep.Code235, BookingStep.Code234 -> R.string.create_booking_error_trip_details
            BookingStep.Code255 -> R.string.create_booking_error_no_valid_passes
            BookingStep.Code233 -> R.string.create_booking_error_dates_overlap
            BookingStep.Code265 -> R.string.create_booking_error_outside_service_hours
            BookingStep.Code217 -> R.string.create_booking_error_user_deactivated
            BookingStep.Code266 -> R.string.create_booking_error_cooldown
            BookingStep.Code231 -> R.string.create_booking_error_no_vehicle_for_preferences
            BookingStep.Code232 -> R.string.create_booking_error_dates_out_of_range
            else -> R.string.create_booking_error_generic
        }
        // Every error dialog shares one title and the close button; only the message varies with
        // the step.
        Result.Success(texts(R.string.create_booking_error_title, message, R.string.create_booking_button_close))
    } catch (e: Resources.NotFoundException) {
        // A missing resource comes back as a Failure instead of propagating; the getString calls
        // of the other builders are outside this catch.
        Result.Failure(e)
    }

    fun getAlvaLinTexts(): DialogModel =
        texts(R.string.create_booking_alvalin_title, R.string.create_booking_alvalin_message, R.string.create_booking_button_close)

    /**
     * Same shape as the AlvaLin notice, but its button text comes from
     * create_booking_button_understood.
     */
    fun getScheduledTexts(): DialogModel =
        texts(R.string.create_booking_scheduled_title, R.string.create_booking_scheduled_message, R.string.create_booking_button_understood)

    /** The notice after booking a vehicle of [vehicleType] now: where to go next. */
    fun getScheduleNoticeTexts(vehicleType: VehicleType): DialogModel = DialogModel(
        context.getString(R.string.create_booking_notice_title),
        context.getString(R.string.create_booking_notice_message, vehicleType.name.lowercase()),
        context.getString(R.string.create_booking_button_close),
    )

    /**
     * Takes resource ids, not strings; the argument order sets which text lands in each
     * DialogModel field.
     */
    private fun texts(title: Int, message: Int, button: Int) =
        DialogModel(context.getString(title), context.getString(message), context.getString(button))
}
