package datasource

import arrow.core.Either
import mobility.service.MobilityService

/** The services that the signed-in user can use. */
interface AuthServicesDataSource {
    fun getAuthServices(): Either<Throwable, List<MobilityService>>
}
