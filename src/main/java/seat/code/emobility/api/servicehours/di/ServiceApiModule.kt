/*
 * Registers the service-hours Retrofit service, and the API wrapper built on it, in the Kodein
 * container.
 */
package seat.code.emobility.api.servicehours.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import seat.code.emobility.api.servicehours.ServiceHoursApi
import seat.code.emobility.api.servicehours.ServiceHoursRetrofitApi
import seat.code.emobility.api.servicehours.ServiceHoursRetrofitService

val serviceHoursApiModule = DI.Module("serviceHoursApiModule") {

    // As a singleton, Retrofit.create runs once and every API instance shares this proxy, while
    // the provider below builds a new API on each lookup.
    bind<ServiceHoursRetrofitService>() with singleton {
        instance<Retrofit>().create(ServiceHoursRetrofitService::class.java)
    }
    bind<ServiceHoursApi>() with provider {
        ServiceHoursRetrofitApi(instance())
    }
}
