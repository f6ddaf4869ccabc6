/*
 * Implements card linking by passing each operation to UserApi and turning failures into that
 * operation's own error type. Every method wraps one API call in Result.tryToWithError, and the
 * second lambda receives the failure cause and maps it. Only ApiException error codes are
 * inspected. Any other cause type, or an error code not listed, becomes the Unknown value of that
 * operation's error type.
 */
package galnotec.cardlink

import cards.CheckRfidError
import cards.LinkCardError
import cards.LinkScanCard
import cards.LinkScanCardAction
import cards.UnlinkCardResult
import result.Result
import linkscan.mapping.toApiModel
import linkscan.mapping.toLinkScanCardAction
import errors.ApiException
import seat.code.emobility.api.auth.model.LinkCardApiModel
import seat.code.emobility.api.user.UserApi

class CardLinkRepositoryImpl(
  private val api: UserApi
) : CardLinkRepository {

  override fun linkScanCard(
    linkScanCardModel: LinkScanCard
  ): Result<LinkCardError, LinkScanCardAction> {

    // The request model is converted to its API form before the call, and the response is mapped
    // back to a LinkScanCardAction.
    return Result.tryToWithError({
      api.linkScanCard(linkScanCardModel.toApiModel()).toLinkScanCardAction()
    }) { crashcause ->
      when {
        crashcause is ApiException && crashcause.errorCode == "200" -> LinkCardError.Success
        else -> LinkCardError.Unknown
      }
    }
  }

  override fun linkCard(cardNumber: String): Result<LinkCardError, Unit> {
    return Result.tryToWithError({
      api.linkCard(LinkCardApiModel(cardNumber))
    }) { crashcause ->
      when {
        // Codes 197 and 198 are told apart here. linkScanCard returns the same LinkCardError type
        // but recognizes neither code.
        crashcause is ApiException -> {
          when (crashcause.errorCode) {
            "197" -> LinkCardError.CardAlreadyLinked
            "198" -> LinkCardError.CardNotFound
            else -> LinkCardError.Unknown
          }
        }
        else -> LinkCardError.Unknown
      }
    }
  }

  override fun checkRfidCardScanned(actionId: String): Result<CheckRfidError, Unit> {
    return Result.tryToWithError({
      api.checkRfidCardScanned(actionId)
    }) { crashcause ->
      when {
        crashcause is ApiException -> {
          when (crashcause.errorCode) {
            "2124" -> CheckRfidError.CardNotFound
            "2125" -> CheckRfidError.CardBlocked
            "2126" -> CheckRfidError.CardInvalid
            else -> CheckRfidError.Unknown
          }
        }
        else -> CheckRfidError.Unknown
      }
    }
  }

  override fun unlinkCard(): Result<UnlinkCardResult, Unit> {
    return Result.tryToWithError({
      api.unlinkCard()
    }) { crashcause ->
      when {
        crashcause is ApiException -> {
          when (crashcause.errorCode) {
            "196" -> UnlinkCardResult.CardNotLinked
            else -> UnlinkCardResult.Unknown
          }
        }
        else -> UnlinkCardResult.Unknown
      }
    }
  }
}
