package auth.usecase

import app.session.UserServicesRepository

/** Signs the user out of every user service, which invalidates the session's services too. */
class SignOutAndInvalidateUserSessionUseCase(private val repository: UserServicesRepository) {
    suspend fun invoke() {
        repository.signOutUserServices()
    }
}
