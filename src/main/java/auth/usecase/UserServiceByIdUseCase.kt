/*
 * Selects the user service with the given id through the repository and passes its success or
 * failure straight back.
 */
package auth.usecase

import arrow.core.Either
import failure.UserServiceFailure as UserServiceSelectionError
import app.session.UserServicesRepository

class UserServiceByIdUseCase(private val repository: UserServicesRepository) {

    fun getUserService(userServiceId: String): Either<UserServiceSelectionError, Unit> =
        repository.selectUserService(userServiceId)
}
