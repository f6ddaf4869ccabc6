package mobility

import mobility.service.MobilityService
import mobility.service.isScheduled

/** Whether the service is booked ahead, for dates that the user picks; no service is not. */
fun MobilityService?.hasScheduledTiming(): Boolean = isScheduled()
