/*
 * Contract for fetching one mobility service's configuration by id, with failures as
 * UserServiceFailure on the Left.
 */
package datasource

import arrow.core.Either
import failure.UserServiceFailure
import mobility.service.MobilityService

/** One service's configuration. */
interface ServiceDataSource {
    fun getService(serviceId: String): Either<UserServiceFailure, MobilityService>
}
