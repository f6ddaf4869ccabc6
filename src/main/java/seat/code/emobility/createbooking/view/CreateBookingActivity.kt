/*
 * Builds a booking screen from the launching intent's data URI, where each booking field arrives
 * as a query parameter. Every getter returns null when the intent has no data URI or the parameter
 * is absent. The values go straight to CreateBookingFragment.newInstance without further checks.
 */
package seat.code.emobility.createbooking.view

import androidx.fragment.app.Fragment
import base.BaseActivity
import seat.code.galnotec.createbooking.view.CreateBookingFragment

class CreateBookingActivity: BaseActivity() {

    private fun getVehicleId(): String? = intent.data?.getQueryParameter("vehicleId")

    private fun getVehicleType(): String? = intent.data?.getQueryParameter("vehicleType")

    private fun getStationId(): String? = intent.data?.getQueryParameter("stationId")

    private fun getStationType(): String? = intent.data?.getQueryParameter("stationType")

    private fun getReservationStart(): String? = intent.data?.getQueryParameter("reservationStart")

    private fun getReservationEnd(): String? = intent.data?.getQueryParameter("reservationEnd")

    private fun getDestination(): String? = intent.data?.getQueryParameter("destination")

    private fun getReason(): String? = intent.data?.getQueryParameter("reason")

    private fun getVisitedPartner(): String? = intent.data?.getQueryParameter("visitedPartner")

    private fun getPassengers(): String? = intent.data?.getQueryParameter("passengers")

    private fun getDestinationStationId(): String? = intent.data?.getQueryParameter("destinationStationId")

    private fun getPassesIds(): String? = intent.data?.getQueryParameter("passesIds")

    /**
     * String.toBoolean is true only for "true" in any letter case, so
     * "?physicalKeysRequested=TRUE" gives true, "yes" gives false, and no parameter gives null.
     */
    private fun getPhysicalKeysRequested(): Boolean? = intent?.data?.getQueryParameter("physicalKeysRequested")?.toBoolean()

    private fun getVehicleGroupId(): String? = intent?.data?.getQueryParameter("vehicleGroupId")

    /**
     * Arguments are positional and mostly String?, so their order must match newInstance exactly;
     * a swap would compile and silently misroute values.
     */
    override fun createFragment(): Fragment = CreateBookingFragment.newInstance(getVehicleId(), getVehicleType(), getStationId(), getStationType(),
        getReservationStart(), getReservationEnd(), getDestination(),getReason(), getVisitedPartner(), getPassengers(), getDestinationStationId(), getPassesIds(), getPhysicalKeysRequested(), getVehicleGroupId())
}
