package seat.code.emobility.api.service

import seat.code.emobility.api.service.model.ServiceApiModel

/** The backend's configuration of one service: how it books, its vehicles' stations and trips. */
interface ServiceApi {
    fun getService(serviceId: String): ServiceApiModel
}
