package res

import seat.code.emobility.R

object LayoutIds {
    val notice = R.layout.button_card
}
