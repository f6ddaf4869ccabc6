/*
 * Kodein module wiring the vehicle-commands API: the Retrofit-generated service is bound once as a
 * singleton, and each request for VehicleCommandsApi gets a new adapter wrapping that shared
 * service.
 */
package seat.code.emobility.api.bo.vehicle.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import seat.code.emobility.api.bo.vehicle.commands.VehicleCommandsApi
import seat.code.emobility.api.bo.vehicle.commands.VehicleCommandsRetrofitApi
import seat.code.emobility.api.bo.vehicle.commands.VehicleCommandsRetrofitService

internal val boVehicleCommandsApiModule = DI.Module("boVehicleCommandsApiModule") {

    /** Services */
    bind<VehicleCommandsRetrofitService>() with singleton {
        // Needs a Retrofit binding resolved from elsewhere in the same DI container.
        instance<Retrofit>().create(VehicleCommandsRetrofitService::class.java)
    }

    /** APIs */
    // region - Commands -
    bind<VehicleCommandsApi>() with provider {
        VehicleCommandsRetrofitApi(
            vehicleCommandsService = instance()
        )
    }
    // endregion - Commands -
}
