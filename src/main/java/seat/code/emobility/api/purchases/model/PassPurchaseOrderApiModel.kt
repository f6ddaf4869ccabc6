package seat.code.emobility.api.purchases.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The order of a pass as a purchase answers it: the pass's terms under a "pass" prefix. */
@g_2(type = JsonType.PASS_PURCHASE)
data class PassPurchaseOrderApiModel(
    @e_2(name = "name") val name: String = "",
    @e_2(name = "passValidityPeriodStartsOn") val passValidityPeriodStartsOn: Date? = null,
    @e_2(name = "passValidityPeriodDuration") val passValidityPeriodDuration: Int = 0,
    @e_2(name = "passValidityPeriodMaximumTrips") val passValidityPeriodMaximumTrips: Int? = null,
    @e_2(name = "passTariffSwitchesAfter") val passTariffSwitchesAfter: Int? = null,
    @e_2(name = "passMaximumDailyTrips") val passMaximumDailyTrips: Int? = null,
    @e_2(name = "passTariffBeforePrice") val passTariffBeforePrice: Double = 0.0,
    @e_2(name = "passTariffBeforeFraction") val passTariffBeforeFraction: Int = 0,
    @e_2(name = "passTariffAfterPrice") val passTariffAfterPrice: Double? = null,
    @e_2(name = "passTariffAfterFraction") val passTariffAfterFraction: Int? = null,
    @e_2(name = "tripsDone") val tripsDone: Int = 0,
    @e_2(name = "passCurrencyCode") val passCurrencyCode: String = "",
    @e_2(name = "renewable") val renewable: Boolean = false,
) : p_2()
