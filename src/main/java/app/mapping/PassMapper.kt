/*
 * Builds the app's Pass from two API order models that use different field names, and converts
 * pass summaries to and from their stored form. Both Pass builders read the same fourteen values
 * and pass them positionally in one shared order. The storage pair keeps only id and name, so a
 * round trip preserves exactly those two values.
 */
package app.mapping

import app.voucher.Pass
import app.voucher.PassSummary
import seat.code.emobility.api.passes.model.PassPurchasedOrderApiModel
import seat.code.emobility.api.purchases.model.PassPurchaseOrderApiModel
import seat.code.emobility.storage.model.PassStorage

/**
 * Maps each purchased order in list order; an empty list yields an empty list.
 */
fun List<PassPurchasedOrderApiModel>.toPassPurchasedModels(): List<Pass> =
    map { it.toPassPurchasedModel() }

fun PassPurchasedOrderApiModel.toPassPurchasedModel(): Pass {
    val id = this.id
    val name = this.name
    val from = this.validityPeriodStartsOn
    val duration = this.validityPeriodDuration
    val maximumTrips = this.validityPeriodMaximumTrips
    val switchTime = this.tariffSwitchesAfterInMinutes
    val maxDaily = this.maximumDailyTrips
    val pAmount = this.tariffBeforePrice
    val pAmountFraction = this.tariffBeforeFraction
    val dAmount = this.tariffAfterPrice
    val dAmountFraction = this.tariffAfterFraction
    val tripsDone = this.tripsDone
    val currency = this.currencyCode
    val renewable = this.renewable

    // Arguments are positional, so their order must match Pass's constructor: each price is
    // followed by its fraction, first the before-switch tariff and then the after-switch one.
    return Pass(
        id,
        name,
        from,
        duration,
        maximumTrips,
        switchTime,
        maxDaily,
        pAmount,
        pAmountFraction,
        dAmount,
        dAmountFraction,
        tripsDone,
        currency,
        renewable
    )
}

/**
 * Reads the same field set as toPassPurchasedModel, but from pass-prefixed names. switchTime comes
 * from passTariffSwitchesAfter, whose name, unlike tariffSwitchesAfterInMinutes, states no unit.
 */
fun PassPurchaseOrderApiModel.toPassModel(): Pass {
    val id = this.id
    val name = this.name
    val from = this.passValidityPeriodStartsOn
    val duration = this.passValidityPeriodDuration
    val maximumTrips = this.passValidityPeriodMaximumTrips
    val switchTime = this.passTariffSwitchesAfter
    val maxDaily = this.passMaximumDailyTrips
    val pAmount = this.passTariffBeforePrice
    val pAmountFraction = this.passTariffBeforeFraction
    val dAmount = this.passTariffAfterPrice
    val dAmountFraction = this.passTariffAfterFraction
    val tripsDone = this.tripsDone
    val currency = this.passCurrencyCode
    val renewable = this.renewable

    return Pass(
        id,
        name,
        from,
        duration,
        maximumTrips,
        switchTime,
        maxDaily,
        pAmount,
        pAmountFraction,
        dAmount,
        dAmountFraction,
        tripsDone,
        currency,
        renewable
    )
}

/**
 * Only id and name are stored, so anything else a PassSummary might hold is not carried into
 * PassStorage.
 */
fun PassSummary.toPassStorage(): PassStorage {
    val id = this.id
    val name = this.name

    return PassStorage(id, name)
}

fun PassStorage.fromPassStorage(): PassSummary {
    val id = this.id
    val name = this.name

    return PassSummary(id, name)
}
