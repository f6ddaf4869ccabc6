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

internal val boFleetVehicleApiModule = DI.Module("boFleetVehicleApiModule") {

    /** Services */
    bind<FleetVehicleRetrofitService>() with singleton {
        instance<Retrofit>().create(FleetVehicleRetrofitService::class.java)
    }

    /** APIs */
    bind<FleetVehicleApi>() with provider {
        FleetVehicleRetrofitApi(service = instance())
    }
}
