/*
 * Copies latitude and longitude from an ApiLocation into a LocationApiModel.
 */
package app.mapper

import map.marker2.ApiLocation
import seat.code.emobility.api.common.LocationApiModel

fun ApiLocation.toLocationApiModel() = LocationApiModel(
    latitude = latitude,
    longitude = longitude
)
