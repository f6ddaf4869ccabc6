package seat.code.emobility.api.catalog.model

import im.e_2
import ws.g_2
import ws.p_2

/** One vehicle group of a station's catalog: how many of it are free over the trip and what the trip would cost. */
@g_2(type = "booking-catalog")
data class CatalogItemApiModel(
    @field:e_2(name = "vehicleGroup") val vehicleGroup: VehicleGroupApiModel = VehicleGroupApiModel(),
    @field:e_2(name = "available") val available: Int = 0,
    @field:e_2(name = "estimatedPrice") val estimatedPrice: EstimatedPriceApiModel = EstimatedPriceApiModel(),
) : p_2() {
    data class VehicleGroupApiModel(
        @field:e_2(name = "photoUrl") val photoUrl: String = "",
        @field:e_2(name = "name") val name: String = "",
    )

    data class EstimatedPriceApiModel(
        @field:e_2(name = "priceWithVat") val priceWithVat: Double = 0.0,
        @field:e_2(name = "currency") val currency: String = "",
    )
}
