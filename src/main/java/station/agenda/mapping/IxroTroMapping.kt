package station.agenda.mapping

import app.mobility.booking.Stop
import mobility.option.MobilityOption

/**
 * Only id and label carry over into the booking Stop.
 */
fun MobilityOption.Stop.toPair(): Stop = Stop(
    id = id,
    label = label,
)
