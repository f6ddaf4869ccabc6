package app.ui.colors

import seat.code.emobility.R

/** The image of each card brand, and the backgrounds of a picked and an unpicked voucher, pass or tariff row. */
object CardImageResources {
    val VISA = R.drawable.ic_card_brand_visa
    val MASTERCARD = R.drawable.ic_card_brand_mastercard
    val DINERS = R.drawable.ic_card_brand_diners
    val GENERIC = R.drawable.ic_card_brand_generic
    val selected = R.drawable.bg_checkout_voucher_selected
    val unselected = R.drawable.bg_checkout_voucher_unselected
    val selectedBackground = selected
    val unselectedBackground = unselected
    val selectedPass = selected
    val unselectedPass = unselected
    val summaryComplete = R.drawable.bg_multi_passes_complete
    val summaryIncomplete = R.drawable.bg_multi_passes_incomplete
}
