/*
 * Turns one scanned QR code into a started trip. The first bind starts the scanner, and
 * onScanResult then works in the background: it looks up the trimmed code as a motorcycle, books
 * it, reads back the current booking and activates it. Success opens the main screen and closes
 * this one, and an unlock refusal shows the automatics failure dialog. Every other failure goes to
 * showRefusal, which picks a dialog by exception type or backend error code. Dismissing a dialog,
 * scanning nothing and going to the wallet each close the screen.
 */
package code.seat.emobility.qrscantrip.presentation

import android.content.Context
import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.navigation.main
import app.ui.dialog.DialogTexts
import errors.ApiException
import errors.NotFoundException
import seat.code.emobility.R
import seat.code.emobility.api.ErrorCodes
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesApi
import ui.LifecycleView

/**
 * The QR scan trip: the scanned code is the vehicle's id; the vehicle is booked and its trip started at once, and
 * the home then shows the trip. A code that no vehicle has, a booking the backend refuses and a vehicle that can't be
 * unlocked each end in their notice; a refusal for want of a pass or credits offers the wallet.
 */
class QrScanTripPresenter(
    private val context: Context,
    private val motorcyclesApi: MotorcyclesApi,
    private val bookingApi: BookingApi,
) : LifecyclePresenter<QrScanTripView>() {

    override fun onViewBound(firstTime: Boolean) {
        // Only the first bind starts scanning, so a later bind of the same presenter opens no
        // second scan.
        if (firstTime) view?.startScanning()
    }

    fun onScanResult(code: String) {
        launchBackground {
            val outcome = runCatching {
                // Whitespace around the scanned text is dropped before the lookup, and any
                // exception from the lookup becomes a failure that showRefusal handles.
                val vehicle = motorcyclesApi.get(code.trim())
                // One trailing "s" is removed from the resource type, so "motorcycles" is sent as
                // "motorcycle"; a null type stays null.
                bookingApi.createBooking(CreateBookingApiModel(vehicleId = vehicle.id, vehicleType = vehicle.resourceType?.removeSuffix("s")))
                // The id to activate comes from the booking the backend now reports as current,
                // not from createBooking's result.
                val booking = bookingApi.getCurrentBooking()
                try {
                    bookingApi.activate(booking.id)
                } catch (refused: ApiException) {
                    // Only the unlock error becomes a false outcome for the automatics dialog; any
                    // other ApiException is rethrown and reaches showRefusal.
                    if (refused.errorCode == ErrorCodes.BOOKING_VEHICLE_UNLOCK_ERROR) return@runCatching false
                    throw refused
                }
                true
            }
            perform {
                outcome.fold(
                    onSuccess = { started ->
                        if (started) {
                            view?.runCommand(main)
                            view?.close()
                        } else {
                            view?.showAutomaticsFailDialog()
                        }
                    },
                    onFailure = ::showRefusal,
                )
            }
        }
    }

    private fun showRefusal(error: Throwable) {
        // This is null for any error that isn't an ApiException, so such errors match only the
        // NotFoundException branch or the else branch.
        val code = (error as? ApiException)?.errorCode
        // The branches are tried in order and the first match wins, so NotFoundException is tested
        // before any error code.
        when {
            error is NotFoundException -> view?.showInfoDialog(texts(R.string.qrscan_unknown_code_title, R.string.qrscan_unknown_code_subtitle, R.string.general_dialog_button_understood))
            code == ErrorCodes.BOOKING_ALREADY_EXISTS || code == ErrorCodes.USER_HAS_AN_ACTIVE_TRIP -> view?.showBookingErrorDialog()
            code == ErrorCodes.USER_DOES_NOT_HAVE_VALID_PASSES || code == ErrorCodes.USER_HAS_A_PENDING_PAYMENT ->
                view?.showWalletDialog(texts(R.string.qrscan_wallet_title, R.string.qrscan_wallet_subtitle, R.string.qrscan_wallet_button))
            code == ErrorCodes.BOOKING_RESERVATION_EXPIRED || code == ErrorCodes.PASS_EXPIRED -> view?.showExpiredTicketDialog()
            code == ErrorCodes.BOOKING_VEHICLE_NOT_AVAILABLE ->
                view?.showNoticeDialog(texts(R.string.qrscan_unavailable_title, R.string.qrscan_unavailable_subtitle, R.string.general_dialog_button_understood))
            // The error code is compared as the string "500", not as a number.
            code == "500" -> view?.showRetryDialog(texts(R.string.qrscan_retry_title, R.string.qrscan_retry_subtitle, R.string.general_dialog_button_understood))
            else -> view?.showError(error.message.orEmpty())
        }
    }

    /**
     * Resolves three string resource ids through the context into one DialogTexts.
     */
    private fun texts(title: Int, subtitle: Int, button: Int) =
        DialogTexts(context.getString(title), context.getString(subtitle), context.getString(button))

    /** Nothing was scanned: the screen closes. */
    fun onNoScanResult() {
        view?.close()
    }

    fun onDialogDismiss() {
        view?.close()
    }

    /**
     * Hands the checkout route's factory to the view to run, then closes the scan screen.
     */
    fun onGoToWallet() {
        view?.runCommand(app.navigation.CheckoutRoute.factory)
        view?.close()
    }
}

interface QrScanTripView : LifecycleView {
    /**
     * Takes a function from String to Screen, such as main or the checkout route's factory.
     */
    fun runCommand(command: (String) -> Screen)
    fun close()
    fun showInfoDialog(dialogTexts: DialogTexts)
    fun showWalletDialog(dialogTexts: DialogTexts)
    fun showErrorDialog(dialogTexts: DialogTexts)
    fun showRetryDialog(dialogTexts: DialogTexts)
    fun showNoticeDialog(dialogTexts: DialogTexts)
    fun showNoticeDialogWithoutSubtitle(dialogTexts: DialogTexts)
    fun showError(errorMessage: String)
    fun showBookingErrorDialog()
    fun showExpiredTicketDialog()
    fun showCancelDialog(dialogTexts: DialogTexts)
    fun showConfirmDialog(dialogTexts: DialogTexts)
    fun showAutomaticsFailDialog()
    fun startScanning()
}
