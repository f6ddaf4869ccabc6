/*
 * Immutable, Serializable description of one bookable service. Its methods are predicates over the
 * enum fields and the two type lists.
 */
package mobility.service

import java.io.Serializable

/**
 * Java serialization succeeds only if the List implementations and enum values held here are
 * themselves serializable at runtime.
 */
data class UserService(
    val id: String,
    val name: String,
    val isDefault: Boolean = false,
    val bookingRequiresTripDetails: Boolean = false,
    val timingType: TripSchedule,
    val modality: ServiceType,
    val beldeLinSelectionTypes: List<MarkerType>,
    val serviceType: StationType,
    val tripTopology: TripType,
    val torreTixEnabled: Boolean = false,
    val bookingRequiresPasses: Boolean = false,
    val minReservationTimeInAdvance: Long,
    val maxReservationTimeInAdvance: Long,
    val maxReservationDuration: Long,
    val torreTixTypes: List<BookingTiming>,
    val timezone: String = ""
) : Serializable {
    /** The service's id, under the name that its readers use. */
    val serviceId: String get() = id

    /**
     * hasMapMarker and supportsQrCode read the same list, so a service that lists both types
     * answers true to each.
     */
    fun hasMapMarker(): Boolean {
        return beldeLinSelectionTypes.contains(MarkerType.MAP_MARKER)
    }

    /**
     * Reads only torreTixTypes; neither damage-report check looks at torreTixEnabled.
     */
    fun hasAfterBookingTorreTix(): Boolean {
        return torreTixTypes.contains(BookingTiming.AFTER_BOOKING)
    }

    fun hasBeforeBookingTorreTix(): Boolean {
        return torreTixTypes.contains(BookingTiming.BEFORE_BOOKING)
    }

    fun supportsQrCode(): Boolean {
        return beldeLinSelectionTypes.contains(MarkerType.QR_CODE)
    }

    /**
     * isAlvaLin and isSharing both compare modality, so at most one of them is true for a given
     * service.
     */
    fun isAlvaLin(): Boolean {
        return modality == ServiceType.RIDE_HAILING
    }

    fun isScheduled(): Boolean {
        return timingType == TripSchedule.SCHEDULED
    }

    fun isSharing(): Boolean {
        return modality == ServiceType.SHARING
    }

    /**
     * Being station-based depends only on serviceType, not on modality or timing.
     */
    fun isStationBased(): Boolean {
        return serviceType == StationType.STATION_BASED
    }
}
