/*
 * Only clears the repository's selected user service; no session repository is involved.
 */
package auth.usecase

import app.session.UserServicesRepository

class UserServiceClearUseCase(private val repository: UserServicesRepository) {

    fun invalidateSession() {
        repository.clearSelectedUserService()
    }
}
