/*
 * Maps a mobility option's stop to a booking Stop, copying id and label as name.
 */
package station.agenda.mapping

import app.mobility.booking.Stop
import app.mobility.model.BeldeLin as MobilityOption

fun MobilityOption.Stop.toPair(): Stop = Stop(
    id = id,
    name = label,
)
