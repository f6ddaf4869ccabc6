package seat.code.emobility.api.passes.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A pass that the user bought: its terms as they were when bought, and the trips done with it. */
@g_2(type = JsonType.PASS_PURCHASE)
data class PassPurchasedOrderApiModel(
    @e_2(name = "name") val name: String = "",
    @e_2(name = "validityPeriodStartsOn") val validityPeriodStartsOn: Date? = null,
    @e_2(name = "validityPeriodDuration") val validityPeriodDuration: Int = 0,
    @e_2(name = "validityPeriodMaximumTrips") val validityPeriodMaximumTrips: Int? = null,
    @e_2(name = "tariffSwitchesAfterInMinutes") val tariffSwitchesAfterInMinutes: Int? = null,
    @e_2(name = "maximumDailyTrips") val maximumDailyTrips: Int? = null,
    @e_2(name = "tariffBeforePrice") val tariffBeforePrice: Double = 0.0,
    @e_2(name = "tariffBeforeFraction") val tariffBeforeFraction: Int = 0,
    @e_2(name = "tariffAfterPrice") val tariffAfterPrice: Double? = null,
    @e_2(name = "tariffAfterFraction") val tariffAfterFraction: Int? = null,
    @e_2(name = "tripsDone") val tripsDone: Int = 0,
    @e_2(name = "currencyCode") val currencyCode: String = "",
    @e_2(name = "renewable") val renewable: Boolean = false,
) : p_2()
