/*
 * Holds a booking's ids and Long times; Type allows only ACTIVATED or PAUSED, and vehicleType and
 * expectedPickUpArrivalTime may be null.
 */
package seat.code.emobility.storage.model

data class MainStateTripStorage(
    val type: Type,
    val bookingId: String,
    val vehicleId: String,
    val vehicleType: String?,
    val bookingActivationTime: Long,
    val bookingReferenceId: String,
    val expectedPickUpArrivalTime: Long?
) {
    enum class Type {
        ACTIVATED,
        PAUSED
    }
}
