/*
 * Converts a list of point-of-interest API models into domain Poi objects, copying every field one
 * to one and keeping the list order.
 */
package app.converter

import app.mobility.booking.Poi
import seat.code.emobility.api.pois.model.PoiApiModel

fun List<PoiApiModel>.toPoiList(): List<Poi> = map(PoiApiModel::toPoi)

private fun PoiApiModel.toPoi(): Poi {
    return Poi(
        id = this.id,
        name = this.name,
        address = this.address,
        imageURL = this.imageURL,
        latitude = this.latitude,
        longitude = this.longitude,
        moreDetails = this.moreDetails,
        url = this.url,
        label = this.label
    )
}
