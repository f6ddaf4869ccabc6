package seat.code.emobility.api.tariff.model

import im.e_2
import seat.code.emobility.api.JsonType
import ws.g_2
import ws.p_2

/** The project's tariff: its base price, VAT, whether it is flat, its time rates and its descriptions by language. */
@g_2(type = JsonType.TARIFFS)
data class TariffApiModel(
    @e_2(name = "name") val name: String = "",
    @e_2(name = "currency") val currency: String = "",
    @e_2(name = "basePrice") val basePrice: Double = 0.0,
    @e_2(name = "vat") val vat: Double = 0.0,
    @e_2(name = "flat") val flat: Boolean = false,
    @e_2(name = "timeRates") val timeRates: List<TariffTimeRateApiModel> = emptyList(),
    @e_2(name = "descriptions") val descriptions: List<TariffDescriptionApiModel> = emptyList(),
) : p_2()

/** A price for each unit of time from [fromSeconds] into the trip, and its price while paused. */
data class TariffTimeRateApiModel(
    @e_2(name = "activeAmount") val activeAmount: Double = 0.0,
    @e_2(name = "pausedAmount") val pausedAmount: Double = 0.0,
    @e_2(name = "selectedUnit") val selectedUnit: String = "",
    @e_2(name = "fromSeconds") val fromSeconds: Long = 0,
)

data class TariffDescriptionApiModel(
    @e_2(name = "language") val language: String = "",
    @e_2(name = "value") val value: String = "",
)
