/*
 * Ends the user's session: invalidate removes the stored session and, only on success, runs
 * updateUserServices to sign out of and clear the selected service. Any failure comes back as
 * SessionInvalidationError.RemovalFailed.
 */
package auth.usecase

import app.threading.await
import app.threading.perform
import arrow.core.Either
import failure.SessionInvalidationError
import app.session.SessionRepository
import app.session.UserServicesRepository

class InvalidateUserSessionUseCase(
    private val sessionRepository: SessionRepository,
    private val serviceRepository: UserServicesRepository,
) {

    // Signs out of the user's services in the background once the session is gone.
    private fun updateUserServices() {
        perform {
            await {
                serviceRepository.signOutUserServices()
                serviceRepository.clearSelectedUserService()
            }
        }
    }

    /**
     * Any removal error is collapsed to RemovalFailed, and on that branch the user services are
     * left untouched.
     */
    fun invalidate(): Either<SessionInvalidationError, Unit> =
        sessionRepository.removeSession()
            .onRight { _ ->
                updateUserServices()
            }
            .mapLeft { _ ->
                SessionInvalidationError.RemovalFailed
            }

    operator fun invoke() = invalidate()
}
