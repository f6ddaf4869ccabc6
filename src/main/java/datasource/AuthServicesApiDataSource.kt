package datasource

import app.mapping.model.toAuthServices
import arrow.core.Either
import mobility.service.MobilityService
import seat.code.emobility.api.auth.AuthApi

/** The user's services from the backend; a failed call is the Left. */
class AuthServicesApiDataSource(private val api: AuthApi) : AuthServicesDataSource {
    override fun getAuthServices(): Either<Throwable, List<MobilityService>> = Either.catch { api.getAuthServices().toAuthServices() }
}
