/*
 * Declares the booking operations callers use: reading one or many bookings with differing related
 * data, creating standard and ride-hailing bookings, updating them, moving a booking through
 * cancel, pause, resume, activate and finish, checking station availability, uploading a
 * proof-of-parking image and fetching a VelvaToApiModel for a vehicle model and date range. The
 * plain and current-booking getters return non-null models, while the combined-data getters may
 * return null.
 */
package seat.code.emobility.api.booking

import java.io.File
import java.util.Date
import seat.code.emobility.api.booking.model.AvailabilityCheckApiModel
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.VelvaToApiModel
import seat.code.emobility.api.booking.model.BookingWithCostApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.booking.model.CreateAlvaLinBookingApiModel
import seat.code.emobility.api.booking.model.FinishBookingParamsApiModel
import seat.code.emobility.api.booking.model.UpdateBookingApiModel
import seat.code.emobility.api.booking.model.mapper.GetBookingsApiParams

interface BookingApi {

    fun getCurrentBooking(): BookingApiModel

    fun getBookingWithFields(bookingId: String): BookingApiModel

    fun getBooking(bookingId: String): BookingApiModel

    fun getCurrentBookingWithVehicle(): BookingApiModel

    /**
     * Get booking data and its associated vehicle.
     */
    fun getBookingWithVehicle(bookingId: String): BookingWithVehicleApiModel?

    fun getBookingWithVehicleStationCostAndFields(bookingId: String): BookingWithVehicleStationCostAndFieldsApiModel?
    fun getBookingWithStation(bookingId: String): BookingApiModel?
    fun getBookingWithStationsAndVehicle(bookingId: String): BookingApiModel?

    fun getBookings(params: GetBookingsApiParams): List<BookingApiModel>

    fun getBookingWithCost(bookingId: String): BookingWithCostApiModel?

    /**
     * Create a new booking.
     */
    fun createBooking(booking: CreateBookingApiModel)

    /**
     * Create a new ride-hailing booking.
     */
    fun createAlvaLinBooking(booking: CreateAlvaLinBookingApiModel)

    /**
     * Update an existing booking.
     */
    fun update(bookingId: String, booking: UpdateBookingApiModel)

    /**
     * Each of these four transitions takes only the booking id and returns Unit.
     */
    fun cancel(bookingId: String)
    fun pause(bookingId: String)
    fun resume(bookingId: String)
    fun activate(bookingId: String)
    /**
     * Unlike the transitions above, finish takes a parameter object and returns an Int.
     */
    fun finish(params: FinishBookingParamsApiModel): Int
    /**
     * Bounds are Long values, unlike the Date range in getVelvaTo; the signature fixes no time
     * unit.
     */
    fun checkAvailability(reservationStart: Long, reservationEnd: Long, stationId: String): List<AvailabilityCheckApiModel>

    /**
     * @param bookingId booking identifier
     * @param image proof of parking image
     */
    fun postEvvaRen(bookingId: String, image: File)
    fun getVelvaTo(vehicleModel: String, startDate: Date, endDate: Date): VelvaToApiModel?
}
