/*
 * Turns a status list and a search text into the query parameters that getFleetFiltered sends.
 */
package seat.code.emobility.api.bo.vehicle.fleetvehicle.model

import java.util.HashMap

data class MapFiltersApiModel(
    val vehicleStatus: List<String>,
    val vehicleSearch: String
) {
    /**
     * Joins statuses with commas by stripping the brackets and spaces from the list's toString:
     * ["A","B"] gives "[A, B]" and then "A,B". Spaces inside a status are stripped too.
     */
    fun getVehicleStatusFilterString(): String =
        vehicleStatus.toString()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")

    fun getQueryMap(): Map<String, String> {
        val queryMap: MutableMap<String, String> = HashMap()

        // An empty list adds no status filter at all, rather than an empty one.
        if (vehicleStatus.isNotEmpty()) {
            queryMap["filter[status]"] = getVehicleStatusFilterString()
        }

        // The same text goes to both the VIN and license-plate filters. A blank search adds
        // neither, so with no statuses the map stays empty.
        if (vehicleSearch.isNotBlank()) {
            queryMap["filter[vin_like]"] = vehicleSearch
            queryMap["filter[licensePlate_like]"] = vehicleSearch
        }
        return queryMap
    }
}
