/*
 * Estimate input: vehicle model plus trip start and end dates.
 */
package booking.estimate

import java.util.Date

data class VelvaToRequest(
    val vehicleModel: String,
    val startDate: Date,
    val endDate: Date
)
