package pass.model

import java.util.Date

/**
 *  Defines the model for the Passes feature
 * @property id unique identifier for the pass
 * @property name Name of the Pass
 * @property isActive Indicates if the pass is active.
 * @property purchasableStart Start date from which the pass can be purchased.
 * @property purchasableEnd End date till which the pass can be purchased.
 * @property validityPeriodStartsOn Date from which the pass’s validity period starts.
 * @property validityPeriodDuration Duration of the pass’s validity period.
 * @property validityPeriodMaximumTrips Maximum number of trips allowed during the pass’s validity period.
 * @property price Price of the pass.
 * @property highlighted Indicates if the pass should be highlighted
 * @property displayOrder Number that defines in which order the passes should be displayed
 * @property tariffSwitchesAfter Number of rides after which the tariff switches to a different fraction or price
 * @property maximumDailyTrips Maximum number of trips allowed per day under the pass
 * @property tariffBeforePrice Price of each trip before the tariff switches
 * @property tariffBeforeFraction Fraction of a credit for trips before the tariff switches
 * @property tariffAfterPrice Price of each trip after the tariff switches (if applicable)
 * @property tariffAfterFraction Fraction of a credit for trips after the tariff switches (if applicable)
 * @property currencyCode Presents the currency for a given pass (ex. USD)
 * @property renewable Boolean value representing whether a given pass is renewable
 * @property depositAmount Deposit amount held for the pass
 * @property depositReleaseHours Number of hours to pass before the deposit is released back to the user
 */
data class Pass(
    val id: String,
    val name: String,
    val isActive: Boolean,
    val purchasableStart: Date,
    val purchasableEnd: Date,
    val validityPeriodStartsOn: Date?,
    val validityPeriodDuration: Int,
    val validityPeriodMaximumTrips: Int?,
    val price: Double,
    val highlighted: Boolean,
    val displayOrder: Int,
    val tariffSwitchesAfter: Int?,
    val maximumDailyTrips: Int?,
    val tariffBeforePrice: Double,
    val tariffBeforeFraction: Int,
    val tariffAfterPrice: Double?,
    val tariffAfterFraction: Int?,
    val currencyCode: String,
    val renewable: Boolean,
    val depositAmount: Double?,
    val depositReleaseHours: Int?
)
