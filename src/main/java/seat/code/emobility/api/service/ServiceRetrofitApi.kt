/*
 * Fetches one service's configuration by id through ServiceRetrofitService and returns the model
 * that execute unwraps.
 */
package seat.code.emobility.api.service

import seat.code.emobility.api.execute
import seat.code.emobility.api.service.model.ServiceApiModel

class ServiceRetrofitApi(private val service: ServiceRetrofitService) : ServiceApi {
    override fun getService(serviceId: String): ServiceApiModel = execute { service.getService(serviceId) }
}
