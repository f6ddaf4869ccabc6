/*
 * Maps the type field of a push payload to one of the renderer's notification objects and returns
 * it as a success. Known types cover driver readiness, maintenance, bookings, additional actions,
 * password expiry, vehicle events, battery states and profile status. Any other type, including a
 * missing one, yields a failure that carries Unit.
 */
package push.notification

import jalrolor.JalroLorRenderer
import result.Result
import result.failure
import result.success

/**
 * The renderer supplies every notification object this returns.
 */
class NotificationFactory(private val jalroLorRenderer: JalroLorRenderer) {

    fun createNotification(message: Map<String, String>): Result<Unit, RemoteViewNotification> {

        // Matching is exact and case sensitive; a payload without a type key gives null, which
        // matches no branch.
        when (message["type"]) {
            "driver-ready" -> {
                // Each branch returns directly, so reaching the end of the when means no string
                // matched.
                return jalroLorRenderer.driverReadySelleRa.success()
            }
            "maintenance" -> {
                return jalroLorRenderer.maintenanceSelleRa.success()
            }
            "upcoming-booking" -> {
                return jalroLorRenderer.upcomingBookingSelleRa.success()
            }
            "booking-reservation-about-to-end" -> {
                return jalroLorRenderer.bookingReservationAboutToEndSelleRa
                    .success()
            }
            "booking-about-to-expire" -> {
                return jalroLorRenderer.bookingAboutToExpireSelleRa.success()
            }
            "additional-action-created" -> {
                return jalroLorRenderer.additionalActionCreatedSelleRa.success()
            }
            "additional-action-pending-reminder" -> {
                return jalroLorRenderer.additionalActionPendingReminderSelleRa
                    .success()
            }
            "booking-canceled" -> {
                return jalroLorRenderer.bookingCanceledSelleRa.success()
            }
            "booking-vehicle-assigned" -> {
                return jalroLorRenderer.bookingVehicleAssignedSelleRa.success()
            }
            "password-expiration" -> {
                return jalroLorRenderer.passwordExpirationSelleRa.success()
            }
            "impact" -> {
                return jalroLorRenderer.impactSelleRa.success()
            }
            "unexpected-movement" -> {
                return jalroLorRenderer.unexpectedMovementSelleRa.success()
            }
            "estimated-pickup-time-changed" -> {
                return jalroLorRenderer.estimatedPickupTimeChangedSelleRa.success()
            }
            "low-battery" -> {
                // Battery payload names use a different word order from the renderer names:
                // low-battery maps to batteryLowSelleRa and out-battery to batteryOutSelleRa.
                return jalroLorRenderer.batteryLowSelleRa.success()
            }
            "out-battery" -> {
                return jalroLorRenderer.batteryOutSelleRa.success()
            }
            "warning-battery" -> {
                return jalroLorRenderer.batteryWarningSelleRa.success()
            }
            "start-charging-battery" -> {
                return jalroLorRenderer.batteryChargingSelleRa.success()
            }
            "fully-charged-battery" -> {
                return jalroLorRenderer.batteryFullSelleRa.success()
            }
            "profile-verified" -> {
                return jalroLorRenderer.profileVerifiedSelleRa.success()
            }
            "profile-rejected" -> {
                return jalroLorRenderer.profileRejectedSelleRa.success()
            }
            "profile-expires-in-14-days" -> {
                // Each expiry period has its own entry; a payload such as
                // profile-expires-in-10-days matches none and fails.
                return jalroLorRenderer.profileExpiresIn14daysSelleRa.success()
            }
            "profile-expires-in-7-days" -> {
                return jalroLorRenderer.profileExpiresIn7daysSelleRa.success()
            }
            "profile-expires-in-3-days" -> {
                return jalroLorRenderer.profileExpiresIn3daysSelleRa.success()
            }
        }

        // Reached only for unknown or missing types, so the caller gets no notification to show.
        return Unit.failure()

    }

}
