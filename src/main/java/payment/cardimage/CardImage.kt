/*
 * Maps each card type to an image resource id. VISA, MASTERCARD and DINERS each get their own
 * image, and every other type shares GENERIC.
 */
package payment.cardimage

import app.ui.colors.CardImageResources
import app.voucher.CardType

fun CardType.getCardImageRes(): Int =
  when (this) {
    CardType.VISA -> CardImageResources.VISA
    CardType.MASTERCARD -> CardImageResources.MASTERCARD
    CardType.DINERS -> CardImageResources.DINERS
    CardType.GENERIC,
    CardType.PRIVADA,
    CardType.AMEX,
    CardType.JCB,
    CardType.UNKNOWN,
    CardType.UPI -> CardImageResources.GENERIC
  }
