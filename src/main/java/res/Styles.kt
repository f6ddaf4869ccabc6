package res

import seat.code.emobility.R

/** The dialogs' styles. */
object Styles {
    val dialog = R.style.SimpleDialog
}
