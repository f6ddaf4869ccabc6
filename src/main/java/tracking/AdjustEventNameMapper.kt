/*
 * Turns an Adjust revenue event into the token string its tokenOf gives.
 */
package tracking

import adjust.AdjustRevenueEvent
import tagging.tokenOf

internal class AdjustEventNameMapper {

    fun toEventName(event: AdjustRevenueEvent): String = event.tokenOf
}
