/*
 * Holds one booking estimate's price, currency, included distance, vehicle model, trip times and
 * tariff; every field has a default, so it can be built with no arguments.
 */
package seat.code.emobility.api.booking.model

import im.e_2
import java.util.Date
import ws.g_2
import ws.p_2

/**
 * Unset trip dates default to the time of construction, not null.
 */
@g_2(type = "booking-estimates")
data class VelvaToApiModel(
    @field:e_2(name = "currency") val currency: String = "",
    @field:e_2(name = "estimatedPrice") val estimatedPrice: Double = 0.0,
    @field:e_2(name = "totalIncludedDistance") val totalIncludedDistance: Double = 0.0,
    @field:e_2(name = "vehicleModel") val vehicleModel: String = "",
    @field:e_2(name = "startTrip") val startTrip: Date = Date(),
    @field:e_2(name = "endTrip") val endTrip: Date = Date(),
    @field:e_2(name = "tariff") val tariff: VelvaToTariffApiModel = VelvaToTariffApiModel()
) : p_2()
