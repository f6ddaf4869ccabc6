package app.voucher

import java.util.Date

/** A pass as the checkout keeps it for a service: its id and its name. */
open class PassSummary(open val id: String, open val name: String)

/** The pass kept for the user's current service. */
typealias ServicePass = PassSummary

typealias SelectedPass = PassSummary

/**
 * A pass the user bought: when and how long it holds, its trips (done, in all and a day), and the tariff it gives
 * before and after [tariffSwitchesAfterInMinutes] (a price for each fraction of minutes).
 */
data class Pass(
    override val id: String,
    override val name: String,
    val validityPeriodStartsOn: Date?,
    val validityPeriodDuration: Int,
    val validityPeriodMaximumTrips: Int?,
    val tariffSwitchesAfterInMinutes: Int?,
    val maximumDailyTrips: Int?,
    val tariffBeforePrice: Double,
    val tariffBeforeFraction: Int,
    val tariffAfterPrice: Double?,
    val tariffAfterFraction: Int?,
    val tripsDone: Int,
    val currencyCode: String,
    val renewable: Boolean,
) : PassSummary(id, name) {
    /** When the pass stops holding: its start plus its duration in minutes; null before it starts. */
    val validityPeriodEndsOn: Date?
        get() = validityPeriodStartsOn?.let { Date(it.time + validityPeriodDuration * 60_000L) }

    /** A pass holds while it has trips left and has not ended. */
    val isAvailable: Boolean
        get() = (validityPeriodMaximumTrips?.let { tripsDone < it } ?: true) &&
            (validityPeriodEndsOn?.after(Date()) ?: true)
}

/** Why no pass is picked for the service. */
sealed interface SelectedPassError {
    object NoPass : PassError
}

/** Why a pass, or the user's passes, could not be read. */
sealed interface PassError : SelectedPassError {
    object Internal : PassError
}

typealias PassesError = PassError
