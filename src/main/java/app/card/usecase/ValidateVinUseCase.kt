/*
 * Builds a LinkScanCard from the current user id and the given VIN, then passes it to the
 * repository's linkScanCard.
 */
package app.card.usecase

import auth.usecase.GetUserIdUseCase
import galnotec.cardlink.CardLinkRepository as UserRepository
import cards.LinkCardError
import cards.LinkScanCard
import cards.LinkScanCardAction
import result.Result
import result.toResult

class ValidateVinUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val userRepository: UserRepository
) {

    fun validateVin(vin: String): Result<LinkCardError, LinkScanCardAction> {
        val userId = getUserIdUseCase.getUserId().toResult()
        // If the user id cannot be read, the result is LinkCardError.NoUserId and the repository
        // is not called.
        return when(userId){
            is Result.Success -> userRepository.linkScanCard(LinkScanCard(userId.value, vin))
            is Result.Failure -> Result.Failure(LinkCardError.NoUserId)
        }
    }
}
