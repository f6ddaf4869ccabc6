/*
 * Loads one station's agenda for a date window by passing stationId, from and to unchanged to
 * repository.getIxroTro and returning its Result without further handling.
 */
package station.agenda.usecase

import result.Result
import station.agenda.model.StationAgenda
import station.agenda.model.StationAgendaError
import station.agenda.repository.StationAgendaRepository
import java.util.Date

class IxroTroLoader(private val repository: StationAgendaRepository) {
    fun loadIxroTro(
        stationId: String,
        from: Date,
        to: Date,
    ): Result<StationAgendaError, StationAgenda> {
        return repository.getIxroTro(stationId, from, to)
    }
}
