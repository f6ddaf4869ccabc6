/*
 * Booking outcomes: dismissal, or navigation with a vehicle group and model.
 */
package booking.catalog

sealed interface BookingAction {
    object Dismissed : BookingAction
    data class NavigateToVelvaTo(
        val vehicleGroupId: String,
        val model: String
    ) : BookingAction
}
