/*
 * Wires the booking options API into the Kodein container.
 */
package seat.code.emobility.api.bookingoptions.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.bookingoptions.BookingOptionsApi
import seat.code.emobility.api.bookingoptions.BookingOptionsRetrofitApi
import seat.code.emobility.api.bookingoptions.BookingOptionsRetrofitService

val bookingOptionsApiModule = DI.Module("bookingOptionsApiModule") {
    // A single proxy, built from the untagged Retrofit, which has no plain Moshi converter.
    bind<BookingOptionsRetrofitService>() with singleton { instance<Retrofit>().create(BookingOptionsRetrofitService::class.java) }
    // Each lookup gets a new wrapper over that shared proxy.
    bind<BookingOptionsApi>() with provider { BookingOptionsRetrofitApi(instance()) }
}
