/*
 * Models a pass on sale as a JSON:API resource, with its deposit nested as plain attributes.
 * Missing fields fall back to defaults: the purchase window runs from the epoch to the latest
 * Date, so a pass without one is open for purchase at any time, and limits without a value stay
 * null.
 */
package seat.code.emobility.api.passes.model

import im.e_2
import java.util.Date
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** A pass on sale: when it can be bought, how long and for how many trips it holds, its tariff and its deposit. */
@g_2(type = JsonType.PASSES)
data class PassApiModel(
    @e_2(name = "name") val name: String = "",
    @e_2(name = "passStatus") val passStatus: PassStatusApiModel = PassStatusApiModel.ACTIVE,
    @e_2(name = "highlighted") val highlighted: Boolean = false,
    @e_2(name = "displayOrder") val displayOrder: Int = 0,
    @e_2(name = "purchasableStart") val purchasableStart: Date = Date(0),
    @e_2(name = "purchasableEnd") val purchasableEnd: Date = Date(Long.MAX_VALUE),
    @e_2(name = "validityPeriodStartsOn") val validityPeriodStartsOn: Date? = null,
    @e_2(name = "validityPeriodDuration") val validityPeriodDuration: Int = 0,
    @e_2(name = "validityPeriodMaximumTrips") val validityPeriodMaximumTrips: Int? = null,
    @e_2(name = "price") val price: Double = 0.0,
    @e_2(name = "tariffSwitchesAfterInMinutes") val tariffSwitchesAfterInMinutes: Int? = null,
    @e_2(name = "maximumDailyTrips") val maximumDailyTrips: Int? = null,
    @e_2(name = "tariffBeforePrice") val tariffBeforePrice: Double = 0.0,
    @e_2(name = "tariffBeforeFraction") val tariffBeforeFraction: Int = 0,
    @e_2(name = "tariffAfterPrice") val tariffAfterPrice: Double? = null,
    @e_2(name = "tariffAfterFraction") val tariffAfterFraction: Int? = null,
    @e_2(name = "currencyCode") val currencyCode: String = "",
    @e_2(name = "renewable") val renewable: Boolean = false,
    @e_2(name = "deposit") val deposit: PassDepositApiModel? = null,
) : p_2()

/**
 * The deposit as a nested object with no id or type. Its amount and release hours default to zero.
 */
data class PassDepositApiModel(
    @e_2(name = "amount") val amount: Double = 0.0,
    @e_2(name = "releaseHours") val releaseHours: Int = 0,
)

/**
 * This enum has no UNKNOWN constant, so addEnumJsonAdapters gives it no fallback for a status it
 * doesn't know.
 */
enum class PassStatusApiModel {
    @e_2(name = "active") ACTIVE,
    @e_2(name = "inactive") INACTIVE,
}
