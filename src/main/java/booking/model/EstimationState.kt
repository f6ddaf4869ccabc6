/*
 * States of a price estimation: idle, loading, a result with trip dates and already formatted
 * price texts (some optional), or failed.
 */
package booking.model

import java.util.Date

interface EstimationState {

    object Idle : EstimationState

    object Loading : EstimationState

    data class Estimation(
        val startTrip: Date,
        val endTrip: Date,
        val title: String,
        val vehicleModel: String,
        val estimatedPrice: String,
        val distancePriceTitle: String,
        val distancePrice: String,
        val depositPrice: String?,
        val totalIncludedDistance: String?,
        val details: String?,
    ) : EstimationState

    object Failed : EstimationState

    companion object {
        /**
         * idleState is the same Idle object, so it compares equal to Idle.
         */
        val idleState = Idle
    }
}
