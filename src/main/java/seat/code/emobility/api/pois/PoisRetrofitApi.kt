/*
 * Adapts the Retrofit points-of-interest endpoint to PoisApi, unwrapping the call's result through
 * execute.
 */
package seat.code.emobility.api.pois

import seat.code.emobility.api.execute
import seat.code.emobility.api.pois.model.PoiApiModel

class PoisRetrofitApi(private val service: PoisRetrofitService) : PoisApi {
    override fun getPois(): List<PoiApiModel> = execute { service.getPois() }
}
