/*
 * Builds the motorcycle API objects for a Kodein container: Retrofit generates an implementation
 * of each service interface, and each API class wraps its service. Every binding is a singleton,
 * created on first request and then reused. A Retrofit instance must be bound elsewhere in the
 * same container.
 */
package seat.code.emobility.api.vehicle.motorcycle.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesCommandsApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesCommandsRetrofitApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesCommandsRetrofitService
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesRetrofitApi
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesRetrofitService

val motorcyclesApiModule = DI.Module("motorcyclesApiModule") {
    bind<MotorcyclesRetrofitService>() with singleton { instance<Retrofit>().create(MotorcyclesRetrofitService::class.java) }
    bind<MotorcyclesCommandsRetrofitService>() with singleton { instance<Retrofit>().create(MotorcyclesCommandsRetrofitService::class.java) }
    // instance() here is resolved from this container by the constructor's parameter type.
    bind<MotorcyclesApi>() with singleton { MotorcyclesRetrofitApi(instance()) }
    bind<MotorcyclesCommandsApi>() with singleton { MotorcyclesCommandsRetrofitApi(instance()) }
}
