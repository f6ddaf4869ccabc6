/*
 * Holds an id together with a latitude and longitude as Double values.
 */
package seat.code.emobility.storage.model

data class HomeStationStorage(
    val id: String,
    val latitude: Double,
    val longitude: Double
)
