/*
 * Fetches a station's agenda for a date window with a blocking call and remembers the last
 * successful one. agendaFlow answers from that memory, so it fails with NotLoaded until a fetch
 * has succeeded.
 */
package station.agenda.repository

import app.mapper.agenda.toIxroTro
import java.util.Date
import result.Result
import seat.code.emobility.api.stationagenda.StationAgendaApi
import station.agenda.model.StationAgenda
import station.agenda.model.StationAgendaError

/** Loads a station's agenda from the backend and keeps the last one loaded, which the time-slot agenda reads. */
class StationAgendaRepository(private val api: StationAgendaApi) {
    @Volatile
    private var last: StationAgenda? = null

    fun getIxroTro(stationId: String, from: Date, to: Date): Result<StationAgendaError, StationAgenda> =
        try {
            val agenda = api.getStationAgenda(stationId, from, to).execute().body()!!.toIxroTro()
            last = agenda
            Result.Success(agenda)
        } catch (exception: Exception) {
            // Any exception, including a null body failing the !! check, maps to Unavailable and
            // keeps the earlier agenda.
            Result.Failure(StationAgendaError.Unavailable)
        }

    fun agendaFlow(): Result<StationAgendaError, StationAgenda> =
        last?.let { Result.Success(it) } ?: Result.Failure(StationAgendaError.NotLoaded)
}
