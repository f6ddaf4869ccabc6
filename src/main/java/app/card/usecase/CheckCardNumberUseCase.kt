package app.card.usecase

import user.UserRepository
import card.LinkCardError
import result.Result

/**
 * Passes the card number to the repository without any local validation.
 */
class CheckCardNumberUseCase(
    private val userRepository: UserRepository
) {

    fun checkCardNumber(cardNumber: String): Result<LinkCardError, Unit> =
        userRepository.checkCardNumber(cardNumber)
}
