package app.ui.colors

import seat.code.emobility.R

/** The colours of the checkout's pass rows: a price as it is, a highlighted price, and the accent of a tariff's figures. */
object TextColors {
    val regular = R.color.checkout_text_regular
    val highlighted = R.color.checkout_text_highlighted
    val accent = R.color.checkout_text_accent
}
