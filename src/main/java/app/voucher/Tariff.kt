package app.voucher

/**
 * The tariff that a trip is paid by: its base price, its time rates from their start, its VAT [rate] in percent,
 * whether it is [isFlat], and its descriptions by language.
 */
data class Tariff(
    val name: String,
    val currencyCode: String,
    val basePrice: Double,
    val rate: Double,
    val isFlat: Boolean,
    val timeRates: List<TimeRate>,
    val descriptions: Map<String, String>,
) {
    val hasBasePrice: Boolean get() = basePrice > 0.0

    fun localizedDescription(language: String): String? = descriptions[language]
}

/** A time rate: its price (and its price while paused) for each [timeUnit], from [startOffset] seconds into the trip. */
data class TimeRate(
    val price: Double,
    val secondaryPrice: Double,
    val timeUnit: TimeUnit2,
    val startOffset: Long,
) {
    val hasPrice: Boolean get() = price > 0.0

    val hasSecondaryPrice: Boolean get() = secondaryPrice > 0.0

    /** The start as milliseconds into the trip. */
    val startTime: Long get() = startOffset * 1000
}

enum class TimeUnit2 { UNKNOWN, MINUTES, SECONDS, HOURS, DAYS }

/** Why there is no tariff for the current selection. */
sealed interface TariffError {
    object NoSelection : TariffError
}

/** Why the tariffs could not be read. */
sealed interface TariffsError : TariffError {
    object Internal : TariffsError
}
