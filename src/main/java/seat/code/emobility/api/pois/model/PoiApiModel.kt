/*
 * Holds one point of interest as the backend's poi resource gives it: a name, an image and a
 * position, with an optional address, label, link and extra details, all read through Moshi's Json
 * names.
 */
package seat.code.emobility.api.pois.model

import com.squareup.moshi.Json
import jsonapi.ApiResource
import jsonapi.ApiResourceType

@ApiResourceType(type = "poi")
data class PoiApiModel(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "address")
    val address: String? = null,
    @Json(name = "imageURL")
    val imageURL: String = "",
    @Json(name = "latitude")
    val latitude: Double = 0.0,
    @Json(name = "longitude")
    val longitude: Double = 0.0,
    @Json(name = "moreDetails")
    val moreDetails: String? = null,
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "label")
    val label: String? = null,
) : ApiResource()
