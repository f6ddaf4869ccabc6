package station.agenda.model

import java.util.Date

/** A station's bookings over a window: how many of its [maxResources] vehicles each slot of time has reserved. */
data class StationAgenda(
    val maxResources: Int,
    val slots: List<Slot>,
) {
    data class Slot(
        val from: Date,
        val to: Date,
        val reservedResources: Int,
    )
}

sealed class StationAgendaError {
    /** The backend could not be reached or refused the request. */
    object Unavailable : StationAgendaError()

    /** No station's agenda has been loaded yet. */
    object NotLoaded : StationAgendaError()
}
