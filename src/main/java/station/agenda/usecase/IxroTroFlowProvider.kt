/*
 * Passes the repository's agenda flow through unchanged, returning its Result of
 * StationAgendaError or StationAgenda without mapping or handling errors.
 */
package station.agenda.usecase

import result.Result
import station.agenda.model.StationAgenda
import station.agenda.model.StationAgendaError
import station.agenda.repository.StationAgendaRepository

class IxroTroFlowProvider(private val repository: StationAgendaRepository) {
    fun agendaFlow(): Result<StationAgendaError, StationAgenda> {
        return repository.agendaFlow()
    }
}
