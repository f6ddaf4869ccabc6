/*
 * Holds one service's configuration as an immutable data class in which every field has a default,
 * so an absent value ends up UNKNOWN, false, empty or null. Booking limits live in the nested
 * BookingTrip. The outer getters read those limits through the nullable bookingTrip and fall back
 * to 0 or UNKNOWN when it is missing. Each getter recomputes on every access and keeps no state.
 */
package seat.code.emobility.api.service.model

import im.e_2
import java.util.concurrent.TimeUnit
import ws.g_2
import ws.p_2

@g_2(type = "mobile-app-service-configuration")
data class ServiceApiModel(

    @e_2(name = "modality")
    val modality: ServiceModalityApiModel = ServiceModalityApiModel.UNKNOWN,

    @e_2(name = "name")
    val name: String = "",

    @e_2(name = "default")
    val default: Boolean = false,

    @e_2(name = "bookingRequiresTripDetails")
    val bookingRequiresTripDetails: Boolean = false,

    @e_2(name = "bookingTrip")
    val bookingTrip: BookingTrip? = null,

    @e_2(name = "beldeLinSelectionTypes")
    val beldeLinSelectionTypes: List<BeldeLinSelectionTypesApiModel> = emptyList(),

    @e_2(name = "tripTopology")
    val tripTopologyApiModel: TripTopologyApiModel? = TripTopologyApiModel.UNKNOWN,

    @e_2(name = "serviceType")
    val serviceTypeApiModel: ServiceTypeApiModel = ServiceTypeApiModel.UNKNOWN,

    @e_2(name = "torreTixEnabled")
    val torreTixEnabled: Boolean = false,

    @e_2(name = "bookingRequiresPasses")
    val bookingRequiresPasses: Boolean = false,

    @e_2(name = "torreTixTypes")
    val torreTixTypes: List<TorreTixTypesApiModel>? = null,

    @e_2(name = "timezone")
    val timezone: String = ""

) : p_2() {

    /**
     * Returns 0 when bookingTrip is null, which callers cannot tell apart from an explicit zero
     * limit.
     */
    val maxReservationTimeInAdvance: Long
        get() = bookingTrip?.maxReservationTimeInAdvance ?: 0L

    val maxReservationDuration: Long
        get() {
            // When the duration saturates on conversion to millis, the max time in advance is used instead
            val maxReservationDuration =
                if (TimeUnit.MINUTES.toMillis(bookingTrip?.maxReservationDuration ?: 0L) >= Long.MAX_VALUE) {
                    // For example, a duration of 153,722,867,280,913 minutes or more overflows the
                    // millisecond conversion, so this branch returns maxReservationTimeInAdvance
                    // instead.
                    maxReservationTimeInAdvance
                } else {
                    // The duration stays in its stored unit; the milliseconds serve only the
                    // check, and a null bookingTrip gives 0.
                    bookingTrip?.maxReservationDuration ?: 0L
                }
            return maxReservationDuration
        }

    val minReservationTimeInAdvance: Long
        get() = bookingTrip?.minReservationTimeInAdvance ?: 0L

    /**
     * UNKNOWN comes either from a missing bookingTrip or from BookingTrip's own default.
     */
    val timingType: ServiceTimingTypeApiModel
        get() = bookingTrip?.timingType ?: ServiceTimingTypeApiModel.UNKNOWN


    data class BookingTrip(

        @e_2(name = "timingType")
        val timingType: ServiceTimingTypeApiModel = ServiceTimingTypeApiModel.UNKNOWN,

        @e_2(name = "minReservationTimeInAdvance")
        val minReservationTimeInAdvance: Long = 0L,

        @e_2(name = "maxReservationTimeInAdvance")
        val maxReservationTimeInAdvance: Long = 0L,

        @e_2(name = "maxReservationDuration")
        val maxReservationDuration: Long = 0L
    )
}
