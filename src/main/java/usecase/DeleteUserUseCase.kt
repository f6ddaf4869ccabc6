package usecase

import app.storage2.SessionStorage
import profile.ProfileError
import result.Result
import seat.code.emobility.api.profile.ProfileApi

/** Deletes the signed-in user's account; once the backend has deleted it, the session on this device ends too. */
class DeleteUserUseCase(private val api: ProfileApi, private val sessionStorage: SessionStorage) {
    fun execute(): Result<ProfileError, Unit> =
        Result.tryToWithError({
            api.deleteUser()
            sessionStorage.clear()
        }) { it.toProfileError() }
}
