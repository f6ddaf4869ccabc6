package push.notification

import jalrolor.JalroLorRenderer
import result.Result
import result.failure
import result.success

class NotificationFactory(private val jalroLorRenderer: JalroLorRenderer) {

    /**
     * Maps the payload's "type" value to its renderer. Matching is exact and case-sensitive. A
     * missing key or an unlisted type yields a Unit failure and no notification object.
     */
    fun createNotification(message: Map<String, String>): Result<Unit, RemoteViewNotification> {

        // A null from the map, meaning there is no "type" key, matches no branch and falls through
        // to the failure below.
        when (message["type"]) {
            "driver-ready" -> {
                // Each success wraps a renderer typed as RemoteViewNotification, so the caller can
                // call show() on it directly.
                return jalroLorRenderer.getDriverReadySelleRa().success()
            }
            "maintenance" -> {
                return jalroLorRenderer.getMaintenanceSelleRa().success()
            }
            "upcoming-booking" -> {
                return jalroLorRenderer.getUpcomingBookingSelleRa().success()
            }
            "booking-reservation-about-to-end" -> {
                return jalroLorRenderer.getBookingReservationAboutToEndSelleRa()
                    .success()
            }
            "booking-about-to-expire" -> {
                return jalroLorRenderer.getBookingAboutToExpireSelleRa().success()
            }
            "additional-action-created" -> {
                return jalroLorRenderer.getAdditionalActionCreatedSelleRa().success()
            }
            "additional-action-pending-reminder" -> {
                return jalroLorRenderer.getAdditionalActionPendingReminderSelleRa()
                    .success()
            }
            "booking-canceled" -> {
                return jalroLorRenderer.getBookingCanceledSelleRa().success()
            }
            "booking-vehicle-assigned" -> {
                return jalroLorRenderer.getBookingVehicleAssignedSelleRa().success()
            }
            "password-expiration" -> {
                return jalroLorRenderer.getPasswordExpirationSelleRa().success()
            }
            "impact" -> {
                return jalroLorRenderer.getImpactSelleRa().success()
            }
            "unexpected-movement" -> {
                return jalroLorRenderer.getUnexpectedMovementSelleRa().success()
            }
            "estimated-pickup-time-changed" -> {
                return jalroLorRenderer.getEstimatedPickupTimeChangedSelleRa().success()
            }
            "low-battery" -> {
                return jalroLorRenderer.getBatteryLowSelleRa().success()
            }
            "out-battery" -> {
                return jalroLorRenderer.getBatteryOutSelleRa().success()
            }
            "warning-battery" -> {
                return jalroLorRenderer.getBatteryWarningSelleRa().success()
            }
            "start-charging-battery" -> {
                return jalroLorRenderer.getBatteryChargingSelleRa().success()
            }
            "fully-charged-battery" -> {
                return jalroLorRenderer.getBatteryFullSelleRa().success()
            }
            "profile-verified" -> {
                return jalroLorRenderer.getProfileVerifiedSelleRa().success()
            }
            "profile-rejected" -> {
                return jalroLorRenderer.getProfileRejectedSelleRa().success()
            }
            "profile-expires-in-14-days" -> {
                // The three profile-expiry types differ only in day count (14, 7 and 3), and each
                // has its own renderer.
                return jalroLorRenderer.getProfileExpiresIn14daysSelleRa().success()
            }
            "profile-expires-in-7-days" -> {
                return jalroLorRenderer.getProfileExpiresIn7daysSelleRa().success()
            }
            "profile-expires-in-3-days" -> {
                return jalroLorRenderer.getProfileExpiresIn3daysSelleRa().success()
            }
        }

        // This is reached only when no branch returned. The Unit error carries no detail about
        // which type was rejected.
        return Unit.failure()

    }

}
