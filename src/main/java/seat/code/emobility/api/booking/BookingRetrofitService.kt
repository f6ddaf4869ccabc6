/*
 * Declares the booking HTTP endpoints as an interface of annotated methods, each returning a
 * retrofit2.Call that BookingRetrofitApi runs. Lookups of a single booking share one path and
 * differ only in the fixed include list written into the path string. Commands on a booking are
 * all posted to one commands path and differ only by the type of body object sent. Creation is
 * split the same way, into two methods that post to one path with different body models.
 */
package seat.code.emobility.api.booking

import cv.Body
import cv.GET
import cv.Multipart
import cv.n_2
import cv.Part
import cv.Path
import cv.POST
import cv.Query
import fp.Unit
import java.util.Date
import okhttp3.MultipartBody
import retrofit2.Call
import seat.code.emobility.api.booking.model.ActivateBookingApiModel
import seat.code.emobility.api.booking.model.AvailabilityCheckApiModel
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.VelvaToApiModel
import seat.code.emobility.api.booking.model.CancelBookingApiModel
import seat.code.emobility.api.booking.model.CreateBookingApiModel
import seat.code.emobility.api.booking.model.CreateAlvaLinBookingApiModel
import seat.code.emobility.api.booking.model.FinishBookingApiModel
import seat.code.emobility.api.booking.model.PauseBookingApiModel
import seat.code.emobility.api.booking.model.ResumeBookingApiModel
import seat.code.emobility.api.booking.model.UpdateBookingApiModel

/**
 * The include lists written into the path strings make some annotation lines longer than the line
 * length rule allows.
 */
@Suppress("MaxLineLength")
internal interface BookingRetrofitService {

    /**
     * The reservation window is passed as two Long values plus the station id, and the result is a
     * list of availability entries.
     */
    @GET("/api/bookings/availability")
    fun checkAvailability(
        @Query("reservationStart") reservationStart: Long,
        @Query("reservationEnd") reservationEnd: Long,
        @Query("stationId") stationId: String
    ): Call<List<AvailabilityCheckApiModel>>

    @POST("/api/bookings")
    fun createBooking(@Body apiModel: CreateBookingApiModel): Call<Unit>

    /**
     * This uses the same path as createBooking. Only the body model differs, so the serialized
     * fields decide what kind of booking is made.
     */
    @POST("/api/bookings")
    fun createAlvaLinBooking(@Body apiModel: CreateAlvaLinBookingApiModel): Call<Unit>

    /**
     * The include list is fixed in the path string, and the sort, paging and status filter are
     * added as separate query parameters.
     */
    @GET("/api/bookings?include=station,destinationStation,cost")
    fun getBookings(
        @Query("sort") sort: String,
        @Query("page[number]") pageNumber: Int,
        @Query("page[size]") pageSize: Int,
        @Query("filter[status]") status: String
    ): Call<List<BookingApiModel>>

    /**
     * Calls without an include, and the returned model holds only the booking itself.
     */
    @GET("/api/bookings/{id}")
    fun getBooking(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=cost")
    fun getBookingWithCost(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=vehicle,station,destinationStation,cost,fieldsConfiguration")
    fun getBookingWithVehicleStationCostAndFields(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=vehicle")
    fun getBookingWithVehicle(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=station")
    fun getBookingWithStation(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=station,destinationStation,vehicle,itineraryAction")
    fun getBookingWithStationsAndVehicle(@Path("id") id: String): Call<BookingApiModel>

    @GET("/api/bookings/{id}?include=fieldsConfiguration")
    fun getBookingWithFields(@Path("id") id: String): Call<BookingApiModel>

    /**
     * The trip start and end are given as Date objects for the two filter parameters.
     */
    @GET("/api/booking-estimates")
    fun getVelvaTo(
        @Query("filter[vehicleModel]") vehicleModel: String,
        @Query("filter[startTrip]") startTrip: Date,
        @Query("filter[endTrip]") endTrip: Date
    ): Call<VelvaToApiModel>

    @GET("/api/bookings/current?include=cost,vehicle,itineraryAction")
    fun getCurrent(): Call<BookingApiModel>

    @GET("/api/bookings/current?include=vehicle")
    fun getCurrentWithVehicle(): Call<BookingApiModel>

    /**
     * Pause, resume, activate, cancel and finish all share this path, so changing one body model's
     * serialized form changes which command the server receives.
     */
    @POST("/api/bookings/{id}/commands")
    fun pause(
        @Path("id") id: String,
        @Body pause: PauseBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun resume(
        @Path("id") id: String,
        @Body pause: ResumeBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun activate(
        @Path("id") id: String,
        @Body activateBooking: ActivateBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun cancel(
        @Path("id") id: String,
        @Body cancelBooking: CancelBookingApiModel
    ): Call<Unit>

    @POST("/api/bookings/{id}/commands")
    fun finish(
        @Path("id") id: String,
        @Body finishBooking: FinishBookingApiModel
    ): Call<Unit>

    @n_2("/api/bookings/{id}")
    fun update(
        @Path("id") id: String,
        @Body updateBookingApiModel: UpdateBookingApiModel
    ): Call<Unit>

    /**
     * Sends a single multipart part built by the caller, with no other fields.
     */
    @Multipart
    @POST("/api/bookings/{id}/parking-images")
    fun postEvvaRen(
        @Path("id") id: String,
        @Part evvaRen: MultipartBody.Part
    ): Call<Unit>
}
