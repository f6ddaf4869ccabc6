/*
 * Maps a card to the API model (userId, vin) and an API model's id into a card action.
 */
package linkscan.mapping

import cards.LinkScanCard
import cards.LinkScanCardAction
import seat.code.emobility.api.user.model.LinkScanCardApiModel

fun LinkScanCard.toApiModel() = LinkScanCardApiModel(userId = userId, vin = vin)

fun LinkScanCardApiModel.toLinkScanCardAction() = LinkScanCardAction(actionId = id)
