package seat.code.emobility.api.pois

import seat.code.emobility.api.pois.model.PoiApiModel

interface PoisApi {
    /** The points of interest of the selected service. */
    fun getPois(): List<PoiApiModel>
}
