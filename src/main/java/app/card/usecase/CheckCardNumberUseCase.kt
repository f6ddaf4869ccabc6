/*
 * Forwards a card number to the repository's linkCard and returns its result unchanged, adding no
 * checks.
 */
package app.card.usecase

import galnotec.cardlink.CardLinkRepository as UserRepository
import cards.LinkCardError
import result.Result

class CheckCardNumberUseCase(
    private val userRepository: UserRepository
) {

    fun checkCardNumber(cardNumber: String): Result<LinkCardError, Unit> =
        userRepository.linkCard(cardNumber)
}
