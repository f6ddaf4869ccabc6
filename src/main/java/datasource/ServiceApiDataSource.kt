package datasource

import app.mapping.model.toService
import arrow.core.Either
import failure.UserServiceFailure
import mobility.service.MobilityService
import seat.code.emobility.api.service.ServiceApi

/** A service's configuration from the backend; one that can't be had is an unknown service. */
class ServiceApiDataSource(private val api: ServiceApi) : ServiceDataSource {
    override fun getService(serviceId: String): Either<UserServiceFailure, MobilityService> =
        Either.catch { api.getService(serviceId).toService() }.mapLeft { UserServiceFailure.UnknownService }
}
