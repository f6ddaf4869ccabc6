/*
 * Converts a tariff API model, with its descriptions, time rates, distance rates and fees, into
 * the app's Tariff. toTariff maps each nested list element by element through the smaller
 * converters. The rate converters translate both the selected unit and the threshold's unit
 * through exhaustive enum mappings, so an API unit added without a branch stops these when
 * expressions from compiling.
 */
package app.mapping

import app.voucher.DistanceUnit
import app.voucher.Tariff
import app.voucher.TariffDescription
import app.voucher.TariffDistanceRate
import app.voucher.TariffFee
import app.voucher.TariffTimeRate
import app.voucher.TimeUnit2
import seat.code.emobility.api.tariff.model.TariffApiModel
import seat.code.emobility.api.tariff.model.TariffDescriptionApiModel
import seat.code.emobility.api.tariff.model.TariffDistanceRateApiModel
import seat.code.emobility.api.tariff.model.TariffFeeApiModel
import seat.code.emobility.api.tariff.model.TariffTimeRateApiModel

/**
 * Unit names match one to one, and UNKNOWN stays UNKNOWN rather than defaulting to kilometres.
 */
fun TariffDistanceRateApiModel.DistanceUnit.toDistanceUnit(): DistanceUnit = when (this) {
    TariffDistanceRateApiModel.DistanceUnit.KILOMETERS -> DistanceUnit.KILOMETERS
    TariffDistanceRateApiModel.DistanceUnit.UNKNOWN -> DistanceUnit.UNKNOWN
}

fun TariffTimeRateApiModel.TimeUnit.toTimeUnit(): TimeUnit2 = when (this) {
    TariffTimeRateApiModel.TimeUnit.DAYS -> TimeUnit2.DAYS
    TariffTimeRateApiModel.TimeUnit.HOURS -> TimeUnit2.HOURS
    TariffTimeRateApiModel.TimeUnit.MINUTES -> TimeUnit2.MINUTES
    TariffTimeRateApiModel.TimeUnit.SECONDS -> TimeUnit2.SECONDS
    TariffTimeRateApiModel.TimeUnit.UNKNOWN -> TimeUnit2.UNKNOWN
}

fun TariffFeeApiModel.toTariffFee() = TariffFee(
    name,
    amount,
    fromSeconds
)

/**
 * The two units are converted independently: selectedUnit goes with amount, and from.unit goes
 * with from.value, so the threshold can be expressed in a different unit from the price.
 */
fun TariffDistanceRateApiModel.toTariffDistanceRate() = TariffDistanceRate(
    amount,
    selectedUnit.toDistanceUnit(),
    from.value,
    from.unit.toDistanceUnit()
)

/**
 * activeAmount and pausedAmount share selectedUnit, while the starting threshold keeps its own
 * unit from from.unit.
 */
fun TariffTimeRateApiModel.toTariffTimeRate() = TariffTimeRate(
    activeAmount,
    pausedAmount,
    selectedUnit.toTimeUnit(),
    from.value,
    from.unit.toTimeUnit()
)

fun TariffApiModel.toTariff(): Tariff {
    val id: String = this.id
    val name = this.name
    val currency = this.currency
    val vat: Double = this.vat
    val descriptions = this.descriptions
    // Each nested list is mapped in order, so an empty list from the API yields an empty list in
    // the Tariff.
    val descriptionsModel: List<TariffDescription> = descriptions.map { it.toTariffDescription() }
    val timeRates = this.timeRates
    val timeRatesModel: List<TariffTimeRate> = timeRates.map { it.toTariffTimeRate() }
    val distanceRates = this.distanceRates
    val distanceRatesModel: List<TariffDistanceRate> =
        distanceRates.map { it.toTariffDistanceRate() }
    val fees = this.fees
    val feesModel: List<TariffFee> = fees.map { it.toTariffFee() }

    return Tariff(
        id,
        name,
        currency,
        vat,
        descriptionsModel,
        timeRatesModel,
        distanceRatesModel,
        feesModel
    )
}

fun TariffDescriptionApiModel.toTariffDescription(): TariffDescription {
    val language = this.language
    val value = this.value

    return TariffDescription(language, value)
}
