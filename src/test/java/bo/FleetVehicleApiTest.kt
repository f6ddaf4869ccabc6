/*
 * Drives the operator's fleet client from the container against the test backend. One test takes a
 * vehicle out of service, then reads it back through both the filtered listing and the plain
 * listing. The others look vehicles up by id and by VIN, and check that an unknown id surfaces as
 * NotFoundException, which the expected attribute of @Test catches.
 */
package bo

import appstate.Bindings
import errors.NotFoundException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.api.bo.vehicle.fleetvehicle.FleetVehicleApi
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.FleetVehicleStatusApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.MapFiltersApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.UpdateVehicleStatusApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleStatusApiModel
import seat.code.emobility.api.bo.vehicle.fleetvehicle.model.VehicleStatusReasonApiModel
import seat.code.emobility.api.vehicle.car.model.CarApiModel
import testing.Backend

/** The operator's fleet client of the app's container lists, filters, looks up and changes the status of vehicles. */
@RunWith(RobolectricTestRunner::class)
class FleetVehicleApiTest {
    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    /**
     * Fetched from the container on each access.
     */
    private val api: FleetVehicleApi get() = Bindings.di.direct.instance()

    @Test
    fun aVehicleTakenOutOfServiceListsAsNotOperational() {
        // Takes the first operational vehicle. first throws NoSuchElementException if there is
        // none.
        val vehicle = api.getVehicleFleet().first { it.status.name == VehicleStatusApiModel.OPERATIONAL }
        // The status model does not take the id as an argument, so it is set afterwards through
        // apply.
        api.updateVehicle(
            UpdateVehicleStatusApiModel(
                FleetVehicleStatusApiModel(VehicleStatusApiModel.NOT_OPERATIONAL, VehicleStatusReasonApiModel.DAMAGED),
            ).apply { id = vehicle.id },
        )

        // Filters by the status "not-operational" with empty search text.
        val notOperational = api.getVehicleFleetFiltered(MapFiltersApiModel(listOf("not-operational"), ""))
        val changed = notOperational.single { it.id == vehicle.id }
        assertEquals(VehicleStatusReasonApiModel.DAMAGED, changed.status.reason)
        // The filtered list must equal the plain list restricted to NOT_OPERATIONAL, in the same
        // order.
        assertEquals(notOperational.map { it.id }, api.getVehicleFleet().filter { it.status.name == VehicleStatusApiModel.NOT_OPERATIONAL }.map { it.id })
        // With no status filter and only search text, the result is veh-2 alone.
        assertEquals(listOf("veh-2"), api.getVehicleFleetFiltered(MapFiltersApiModel(emptyList(), "5678def")).map { it.id })
    }

    @Test(expected = NotFoundException::class)
    fun aVehicleIsLookedUpByIdAndByVinAndOneTheFleetDoesNotHoldIsNotFound() {
        // The first two lookups must pass. Only the last call is meant to throw NotFoundException,
        // because a failing assert would fail the test anyway.
        assertEquals("1234ABC", (api.getFleetVehicleById("veh-1") as CarApiModel).licensePlate)
        assertEquals("veh-3", api.getFleetVehicleViewByVIN("VSSZZZKJ1LR000003").id)
        api.getFleetVehicleById("no-such-vehicle")
    }

    @Test(expected = NotFoundException::class)
    fun updatingAVehicleTheFleetDoesNotHoldFails() {
        // Updating a vehicle the fleet does not hold is refused with NotFoundException.
        api.updateVehicle(UpdateVehicleStatusApiModel(FleetVehicleStatusApiModel(VehicleStatusApiModel.OPERATIONAL)).apply { id = "no-such-vehicle" })
    }
}
