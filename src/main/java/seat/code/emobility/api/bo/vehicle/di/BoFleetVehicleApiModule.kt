/*
 * A Kodein module that wires the back-office fleet-vehicle, damages and maintenances APIs onto the
 * Retrofit instance bound in the container that imports it. Each Retrofit service is a singleton,
 * created once from instance<Retrofit>() on its first lookup. Each API wrapper is a provider, so
 * every lookup builds a new wrapper around that same shared service.
 */
package seat.code.emobility.api.bo.vehicle.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import seat.code.emobility.api.bo.vehicle.fleetvehicle.FleetVehicleApi
import seat.code.emobility.api.bo.vehicle.fleetvehicle.FleetVehicleRetrofitApi
import seat.code.emobility.api.bo.vehicle.fleetvehicle.FleetVehicleRetrofitService
import seat.code.emobility.api.bo.vehicle.damages.DamagesApi
import seat.code.emobility.api.bo.vehicle.damages.DamagesRetrofitApi
import seat.code.emobility.api.bo.vehicle.damages.DamagesRetrofitService
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesApi
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesRetrofitApi
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesRetrofitService

internal val boFleetVehicleApiModule = DI.Module("boFleetVehicleApiModule") {

    /** Services */
    bind<FleetVehicleRetrofitService>() with singleton {
        instance<Retrofit>().create(FleetVehicleRetrofitService::class.java)
    }

    /** APIs */
    bind<FleetVehicleApi>() with provider {
        // The named argument resolves to the FleetVehicleRetrofitService singleton bound above.
        FleetVehicleRetrofitApi(service = instance())
    }

    /** A fleet vehicle's damages and maintenances. */
    bind<DamagesRetrofitService>() with singleton { instance<Retrofit>().create(DamagesRetrofitService::class.java) }
    bind<DamagesApi>() with provider { DamagesRetrofitApi(damagesService = instance()) }
    bind<MaintenancesRetrofitService>() with singleton { instance<Retrofit>().create(MaintenancesRetrofitService::class.java) }
    bind<MaintenancesApi>() with provider { MaintenancesRetrofitApi(maintenancesService = instance()) }
}
