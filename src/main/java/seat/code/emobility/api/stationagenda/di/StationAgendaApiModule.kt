/*
 * Binds the agenda interface directly to its Retrofit proxy with no wrapper, so callers receive a
 * Call and must execute it themselves.
 */
package seat.code.emobility.api.stationagenda.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.stationagenda.StationAgendaApi

val stationAgendaApiModule = DI.Module("stationAgendaApiModule") {
    bind<StationAgendaApi>() with singleton { instance<Retrofit>().create(StationAgendaApi::class.java) }
}
