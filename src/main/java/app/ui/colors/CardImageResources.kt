package app.ui.colors

import seat.code.emobility.R

/** The image of each card brand. */
object CardImageResources {
    val VISA = R.drawable.ic_card_brand_visa
    val MASTERCARD = R.drawable.ic_card_brand_mastercard
    val DINERS = R.drawable.ic_card_brand_diners
    val GENERIC = R.drawable.ic_card_brand_generic
}
