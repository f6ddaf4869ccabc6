/*
 * Forwards an action id to the repository's checkRfidCardScanned and returns its CheckRfidError or
 * Unit result unchanged.
 */
package app.card.usecase

import galnotec.cardlink.CardLinkRepository as UserRepository
import cards.CheckRfidError
import result.Result

class CheckRfidCardScannedUseCase(
    private val userRepository: UserRepository
) {

    fun checkCardScanned(actionId: String): Result<CheckRfidError, Unit> =
        userRepository.checkRfidCardScanned(actionId)
}
