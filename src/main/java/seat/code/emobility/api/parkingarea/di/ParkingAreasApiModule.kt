/*
 * Binds the parking areas API in the Kodein container: a single Retrofit proxy from the untagged
 * Retrofit, and a new ParkingAreasRetrofitApi around it for each lookup.
 */
package seat.code.emobility.api.parkingarea.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.parkingarea.ParkingAreasApi
import seat.code.emobility.api.parkingarea.ParkingAreasRetrofitApi
import seat.code.emobility.api.parkingarea.ParkingAreasRetrofitService

val parkingAreasApiModule = DI.Module("parkingAreasApiModule") {
    bind<ParkingAreasRetrofitService>() with singleton { instance<Retrofit>().create(ParkingAreasRetrofitService::class.java) }
    bind<ParkingAreasApi>() with provider { ParkingAreasRetrofitApi(instance()) }
}
