/*
 * A Kodein module that binds the booking Retrofit service and BookingApi. Both are singletons, so
 * every lookup in the container shares one BookingRetrofitApi over one service created from the
 * container's Retrofit.
 */
package seat.code.emobility.api.booking.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.booking.BookingApi
import seat.code.emobility.api.booking.BookingRetrofitApi
import seat.code.emobility.api.booking.BookingRetrofitService

val bookingApiModule = DI.Module("bookingApiModule") {
    bind<BookingRetrofitService>() with singleton { instance<Retrofit>().create(BookingRetrofitService::class.java) }
    bind<BookingApi>() with singleton { BookingRetrofitApi(instance()) }
}
