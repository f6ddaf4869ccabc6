package app.card.usecase

import user.UserRepository
import card.UnlinkCardResult
import result.Result

class UnlinkCardUseCase(
    private val userRepository: UserRepository
) {

    /**
     * Forwards straight to the repository; the caller names no card here.
     */
    fun unlinkCard(): Result<UnlinkCardResult, Unit> =
        userRepository.unlinkCard()
}
