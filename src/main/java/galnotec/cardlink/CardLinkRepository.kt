/*
 * Declares the card link, scan check and unlink operations, each returning a Result typed with its
 * own error kind first and its success value second.
 */
package galnotec.cardlink

import cards.CheckRfidError
import cards.LinkCardError
import cards.LinkScanCard
import cards.LinkScanCardAction
import cards.UnlinkCardResult
import result.Result

interface CardLinkRepository {
  fun linkScanCard(
    linkScanCardModel: LinkScanCard
  ): Result<LinkCardError, LinkScanCardAction>
  fun linkCard(cardNumber: String): Result<LinkCardError, Unit>
  fun checkRfidCardScanned(actionId: String): Result<CheckRfidError, Unit>
  fun unlinkCard(): Result<UnlinkCardResult, Unit>
}
