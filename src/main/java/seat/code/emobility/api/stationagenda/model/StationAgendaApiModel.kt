package seat.code.emobility.api.stationagenda.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A station's agenda: its vehicles, and how many of them each slot of the asked window has reserved. */
@g_2(type = JsonType.STATION_AGENDA)
data class StationAgendaApiModel(
    @field:e_2(name = "maxResources") val maxResources: Int = 0,
    @field:e_2(name = "slots") val slots: List<Slot> = emptyList(),
) : p_2() {
    data class Slot(
        @field:e_2(name = "from") val from: Date = Date(0),
        @field:e_2(name = "to") val to: Date = Date(0),
        @field:e_2(name = "reservedResources") val reservedResources: Int = 0,
    )
}
