package app.session

import arrow.core.Either
import failure.AuthServicesFailure
import mobility.service.SessionServices

/**
 * Contract for getting a current user's [SessionServices].
 */
interface SessionServicesRepository {
    /**
     * Gets available services for user.
     *
     * @return [Either.Right] with [SessionServices] or [Either.Left] with [AuthServicesFailure].
     */
    suspend fun getSessionServices(): Either<AuthServicesFailure, SessionServices>
}
