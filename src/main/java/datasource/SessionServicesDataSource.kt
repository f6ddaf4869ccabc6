package datasource

import arrow.core.Either
import failure.AuthServicesFailure
import mobility.service.SessionServices

/** The services of the current session. */
interface SessionServicesDataSource {
    suspend fun getSessionServices(): Either<AuthServicesFailure, SessionServices>
}
