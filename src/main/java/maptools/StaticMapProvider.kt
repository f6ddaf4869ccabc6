package maptools

import map.marker2.ApiLocation

/** The address of a still map image of [width] x [height] pixels that marks two points, from the map service at [baseUrl]. */
class StaticMapProvider(private val baseUrl: String) {
    fun buildUrl(location1: ApiLocation, location2: ApiLocation, width: Int, height: Int): String =
        "$baseUrl?size=${width}x$height&markers=${location1.latitude},${location1.longitude}" +
            "|${location2.latitude},${location2.longitude}"
}
