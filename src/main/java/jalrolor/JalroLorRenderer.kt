/*
 * Groups twenty-three read-only, non-null values into one data class with no logic of its own.
 * Each value is typed by a class from the sellera package. Being a data class, it gets equals,
 * hashCode, toString, copy and component1 through component23, built from the constructor
 * parameters in their declared order. Two instances are equal only when every one of the 23 pairs
 * of values compares equal under its own type's equals.
 */
package jalrolor

import sellera.BatteryChargingSelleRa
import sellera.BatteryFullSelleRa
import sellera.BatteryLowSelleRa
import sellera.BatteryOutSelleRa
import sellera.BatteryWarningSelleRa
import sellera.DaysBeforeExpirationNotification
import sellera.DriverReadySelleRa
import sellera.EstimatedPickupTimeChangedSelleRa
import sellera.ImpactSelleRa
import sellera.LicensePlateNotification
import sellera.MaintenanceSelleRa
import sellera.ProfileExpiresIn14daysSelleRa
import sellera.ProfileExpiresIn3daysSelleRa
import sellera.ProfileExpiresIn7daysSelleRa
import sellera.ProfileRejectedSelleRa
import sellera.ProfileVerifiedSelleRa
import sellera.ReferenceDetailNotification
import sellera.ReferenceNotification
import sellera.ReservationEndNotification
import sellera.ReservationRangeNotification
import sellera.StationDateNotification
import sellera.StationReservationNotification
import sellera.UnexpectedMovementSelleRa

/**
 * Field order is part of the contract, because destructuring binds by position. Inserting or
 * reordering a parameter silently shifts which value each componentN returns. copy replaces any
 * chosen fields and keeps the rest, so callers can swap one notification without rebuilding the
 * whole set.
 */
data class JalroLorRenderer(
    val impactSelleRa: ImpactSelleRa,
    val maintenanceSelleRa: MaintenanceSelleRa,
    val unexpectedMovementSelleRa: UnexpectedMovementSelleRa,
    val batteryFullSelleRa: BatteryFullSelleRa,
    val batteryLowSelleRa: BatteryLowSelleRa,
    val batteryOutSelleRa: BatteryOutSelleRa,
    val batteryChargingSelleRa: BatteryChargingSelleRa,
    val batteryWarningSelleRa: BatteryWarningSelleRa,
    val profileVerifiedSelleRa: ProfileVerifiedSelleRa,
    val profileRejectedSelleRa: ProfileRejectedSelleRa,
    val profileExpiresIn14daysSelleRa: ProfileExpiresIn14daysSelleRa,
    val profileExpiresIn7daysSelleRa: ProfileExpiresIn7daysSelleRa,
    val profileExpiresIn3daysSelleRa: ProfileExpiresIn3daysSelleRa,
    val passwordExpirationSelleRa: DaysBeforeExpirationNotification,
    val driverReadySelleRa: DriverReadySelleRa,
    val bookingVehicleAssignedSelleRa: LicensePlateNotification,
    val upcomingBookingSelleRa: StationReservationNotification,
    val bookingCanceledSelleRa: ReservationRangeNotification,
    val bookingAboutToExpireSelleRa: StationDateNotification,
    val bookingReservationAboutToEndSelleRa: ReservationEndNotification,
    val estimatedPickupTimeChangedSelleRa: EstimatedPickupTimeChangedSelleRa,
    val additionalActionCreatedSelleRa: ReferenceNotification,
    val additionalActionPendingReminderSelleRa: ReferenceDetailNotification,
)
