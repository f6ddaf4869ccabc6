/*
 * Wraps BookingRetrofitService to serve BookingApi, turning each booking operation into one
 * synchronous HTTP call. Every method takes the prepared retrofit2.Call, runs it with execute() on
 * the calling thread, and does so inside executeApiCall. Command methods throw the response away.
 * Query methods unwrap the body with !!, and some also convert it with a mapper afterwards. The
 * class keeps no state other than the service, and each method builds a new Call, so calls do not
 * depend on each other's order.
 */
package seat.code.emobility.api.booking

import java.io.File
import java.util.Date
import seat.code.emobility.api.executeApiCall
import seat.code.emobility.api.booking.model.ActivateBookingApiModel
import seat.code.emobility.api.booking.model.CancelBookingApiModel
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.booking.model.CreateAlvaLinBookingApiModel
import seat.code.emobility.api.booking.model.FinishBookingApiModel
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import seat.code.emobility.api.booking.model.PauseBookingApiModel
import seat.code.emobility.api.booking.model.ResumeBookingApiModel
import seat.code.emobility.api.booking.model.UpdateBookingApiModel
import seat.code.emobility.api.booking.model.mapper.GetBookingsApiParams
import seat.code.emobility.api.booking.model.mapper.mapToBookingWithCost
import seat.code.emobility.api.booking.model.mapper.mapToBookingWithVehicle
import seat.code.emobility.api.booking.model.mapper.mapToBookingWithVehicleStationCostAndFields
import seat.code.emobility.api.extensions.toFilePart

internal class BookingRetrofitApi(private val service: BookingRetrofitService) : BookingApi {

    /**
     * The command model is built with no arguments. The service posts every command type to the
     * same commands path, so the model class is the only thing that tells the commands apart.
     */
    override fun activate(bookingId: String) {
        with(service.activate(bookingId, ActivateBookingApiModel())) {
            // The Response from execute() is ignored. The only outcomes a caller sees are a normal
            // return or whatever executeApiCall raises.
            executeApiCall { execute() }
        }
    }

    override fun cancel(bookingId: String) {
        with(service.cancel(bookingId, CancelBookingApiModel())) {
            executeApiCall { execute() }
        }
    }

    override fun checkAvailability(
        reservationStart: Long,
        reservationEnd: Long,
        stationId: String
    ) =
        with(service.checkAvailability(reservationStart, reservationEnd, stationId)) {
            // If the response has no body, the !! throws NullPointerException inside the
            // executeApiCall block instead of returning null.
            executeApiCall { execute().body()!! }
        }

    override fun createBooking(apiModel: CreateBookingApiModel) {
        with(service.createBooking(apiModel)) {
            executeApiCall { execute() }
        }
    }

    override fun createAlvaLinBooking(apiModel: CreateAlvaLinBookingApiModel) {
        with(service.createAlvaLinBooking(apiModel)) {
            executeApiCall { execute() }
        }
    }

    /**
     * The booking id becomes the path segment, and the voucher, pass order id and location are
     * copied into the body.
     */
    override fun finish(params: FinishBookingParamsApiModel) =
        with(service.finish(
            id = params.bookingId,
            finishBooking = FinishBookingApiModel(
                voucherCode = params.voucherCode,
                passPurchaseOrderId = params.passPurchaseOrderId,
                finishLocation = params.location
            )
        )) {
            // Unlike the other commands, this returns the HTTP status code as an Int (for example
            // 200 or 204), not a body.
            executeApiCall { execute().code() }
        }

    override fun getBooking(bookingId: String) =
        with(service.getBooking(bookingId)) {
            executeApiCall { execute().body()!! }
        }

    override fun getVelvaTo(
        vehicleModel: String,
        startDate: Date,
        endDate: Date
    ) =
        with(service.getVelvaTo(vehicleModel, startDate, endDate)) {
            executeApiCall { execute().body()!! }
        }

    /**
     * The sort and status wrappers are flattened to their string value before they are used as
     * query parameters.
     */
    override fun getBookings(params: GetBookingsApiParams) =
        with(
            service.getBookings(
                sort = params.sort.value,
                pageNumber = params.pageNumber,
                pageSize = params.pageSize,
                status = params.status.value
            )
        ) {
            executeApiCall { execute().body()!! }
        }

    override fun getBookingWithCost(bookingId: String) =
        with(service.getBookingWithCost(bookingId)) {
            // The mapper runs after executeApiCall returns, so it works on the already unwrapped
            // body and sits outside that wrapper.
            executeApiCall { execute().body()!! }.mapToBookingWithCost()
        }

    override fun getBookingWithFields(bookingId: String) =
        with(service.getBookingWithFields(bookingId)) {
            executeApiCall { execute().body()!! }
        }

    override fun getBookingWithStation(bookingId: String) =
        with(service.getBookingWithStation(bookingId)) {
            executeApiCall { execute().body()!! }
        }

    override fun getBookingWithStationsAndVehicle(bookingId: String) =
        with(service.getBookingWithStationsAndVehicle(bookingId)) {
            executeApiCall { execute().body()!! }
        }

    override fun getBookingWithVehicle(bookingId: String) =
        with(service.getBookingWithVehicle(bookingId)) {
            // The vehicle variant is converted by its own mapper, while the station and fields
            // variants return the raw model.
            executeApiCall { execute().body()!! }.mapToBookingWithVehicle()
        }

    override fun getBookingWithVehicleStationCostAndFields(bookingId: String) =
        with(service.getBookingWithVehicleStationCostAndFields(bookingId)) {
            executeApiCall { execute().body()!! }.mapToBookingWithVehicleStationCostAndFields()
        }

    override fun getCurrentBooking() =
        with(service.getCurrent()) {
            // Returns the raw model, which the service requests with cost, vehicle and
            // itineraryAction included. getCurrentBookingWithVehicle requests only the vehicle.
            executeApiCall { execute().body()!! }
        }

    override fun getCurrentBookingWithVehicle() =
        with(service.getCurrentWithVehicle()) {
            executeApiCall { execute().body()!! }
        }

    override fun pause(bookingId: String) {
        with(service.pause(bookingId, PauseBookingApiModel())) {
            executeApiCall { execute() }
        }
    }

    override fun postEvvaRen(
        bookingId: String,
        evvaRen: File
    ) {
        // The file is sent as one multipart part whose name comes from
        // POST_PARKING_IMAGE_PART_NAME.
        with(
            service.postEvvaRen(
                bookingId,
                evvaRen.toFilePart(POST_PARKING_IMAGE_PART_NAME)
            )
        ) {
            executeApiCall { execute() }
        }
    }

    override fun resume(bookingId: String) {
        with(service.resume(bookingId, ResumeBookingApiModel())) {
            executeApiCall { execute() }
        }
    }

    override fun update(
        bookingId: String,
        updateBookingApiModel: UpdateBookingApiModel
    ) {
        with(service.update(bookingId, updateBookingApiModel)) {
            executeApiCall { execute() }
        }
    }

    companion object {
        /**
         * This is the form part name the parking-image upload uses in toFilePart.
         */
        private const val POST_PARKING_IMAGE_PART_NAME = "image"
    }
}
