/*
 * Calls the repository's unlinkCard with no arguments and returns its result unchanged.
 */
package app.card.usecase

import galnotec.cardlink.CardLinkRepository as UserRepository
import cards.UnlinkCardResult
import result.Result

class UnlinkCardUseCase(
    private val userRepository: UserRepository
) {

    fun unlinkCard(): Result<UnlinkCardResult, Unit> =
        userRepository.unlinkCard()
}
