/*
 * Models each booking step as one case of a sealed, serializable hierarchy: browsing a vehicle,
 * station or point of interest, ride planning, reservation, preparation, an active or paused trip,
 * and idle and finished markers. Because the hierarchy is sealed, a `when` over it can be
 * exhaustive without an else branch, as the vehicle-type lookup relies on.
 */
package app.mobility.booking

import java.io.Serializable

sealed class BookingState : Serializable {
    /**
     * Idle and Finished are singletons with no data, so they are matched by identity rather than
     * by type checks.
     */
    object Idle : BookingState()
    data class MobilityOptionsDetail(
        val mobilityOptionsId: String,
        val mobilityOptionsType: MobilityOptionsType,
        val vehicleId: String,
        val vehicleType: VehicleType,
        val latitude: Double,
        val longitude: Double
    ) : BookingState()
    data class PoiDetail(val poiId: String, val latitude: Double, val longitude: Double) : BookingState()
    /**
     * Both stops default to null so planning can start empty and gain a pickup and then a drop-off
     * through copy.
     */
    data class RidePlanning(val pickUpStop: Stop? = null, val dropOffStop: Stop? = null) : BookingState()
    /**
     * Vehicle type is nullable here, so the vehicle-kind checks all return false when it is
     * absent.
     */
    data class ReservationReady(
        val bookingId: String,
        val vehicleId: String,
        val vehicleType: VehicleType?,
        val expirationTime: Long,
        val bookingReferenceId: String,
        val vehicleLat: Double?,
        val vehicleLon: Double?,
        val expectedPickUpArrivalTime: Long?,
    ) : BookingState()
    data class PreparationStarted(val bookingId: String) : BookingState()
    data class PreparationFinished(
        val bookingId: String,
        val vehicleId: String,
        val vehicleType: VehicleType?,
        val readyOn: Long,
        val vehicleLat: Double?,
        val vehicleLon: Double?,
        val expectedPickUpArrivalTime: Long?
    ) : BookingState()
    data class TripActivated(
        val bookingId: String,
        val vehicleId: String,
        val vehicleType: VehicleType?,
        val bookingActivationTime: Long,
        val bookingReferenceId: String,
        val expectedPickUpArrivalTime: Long? = null
    ) : BookingState()
    /**
     * Same fields as TripActivated, so moving between the two states needs an explicit
     * field-by-field copy.
     */
    data class TripPaused(
        val bookingId: String,
        val vehicleId: String,
        val vehicleType: VehicleType?,
        val bookingActivationTime: Long,
        val bookingReferenceId: String,
        val expectedPickUpArrivalTime: Long? = null
    ) : BookingState()
    data class StationOptionsDetail(
        val stationOptionsId: String,
        val stationType: StationType,
        val stationId: String,
        val latitude: Double,
        val longitude: Double
    ) : BookingState()
    object Finished : BookingState()
}
