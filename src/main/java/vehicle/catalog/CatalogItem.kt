/*
 * Immutable records for a catalog entry: its vehicle group, an available count, and an estimated
 * price that includes VAT, in a given currency.
 */
package vehicle.catalog

data class CatalogItem(
    val id: String,
    val vehicleGroup: VehicleGroup,
    val available: Int,
    val estimatedPrice: EstimatedPrice
) {

    data class EstimatedPrice(
        val priceWithVat: Double,
        val currency: String
    )

    data class VehicleGroup (
        val photoUrl: String,
        val name: String
    )
}
