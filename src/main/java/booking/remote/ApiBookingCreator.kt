/*
 * Sends a booking to the remote booking API and reports the outcome as an Either. A call that
 * returns gives Right(Unit). A non-fatal throwable is logged and mapped to a BookingStep by its
 * exception type and error code, falling back to Generic when nothing matches.
 */
package booking.remote

import apierror.ApiException
import apierror.ServiceException
import app.booking4.Booking
import app.booking4.BookingStep
import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import bookingmapper.toRequest
import logging.Logger
import seat.code.emobility.api.booking.BookingApi

class ApiBookingCreator constructor(
    private val api: BookingApi
) : BookingCreator {
    override fun createBooking(booking: Booking): Either<BookingStep, Unit> {
        return try {
            // The booking is converted by toRequest inside the try, so a failure in that
            // conversion is also caught and classified, normally as Generic.
            api.createBooking(toRequest(booking))
            Unit.right()
        } catch (t: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables such as VirtualMachineError, so only
            // non-fatal errors become a Left.
            val unwrapped = t.nonFatalOrThrow()
            Logger.error("Error creating booking $unwrapped")
            // Backend error codes are mapped to booking errors; anything else is generic
            val step = when (unwrapped) {
                is ApiException -> when (unwrapped.errorCode) {
                    "201" -> BookingStep.Code201
                    "202" -> BookingStep.Code202
                    "204" -> BookingStep.Code204
                    "257" -> BookingStep.Code257
                    "216" -> BookingStep.Code216
                    "218" -> BookingStep.Code218
                    "235" -> BookingStep.Code235
                    "255" -> BookingStep.Code255
                    "233" -> BookingStep.Code233
                    "265" -> BookingStep.Code265
                    "217" -> BookingStep.Code217
                    "266" -> BookingStep.Code266
                    "231" -> BookingStep.Code231
                    "234" -> BookingStep.Code234
                    else -> BookingStep.Generic
                }
                is ServiceException -> when (unwrapped.code) {
                    "232" -> BookingStep.Code232
                    else -> BookingStep.Generic
                }
                else -> BookingStep.Generic
            }
            // For example, an ApiException with errorCode "232" ends as Left(Generic), because
            // "232" is matched only on ServiceException.
            step.left()
        }
    }
}
