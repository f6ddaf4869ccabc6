/*
 * Groups the passes screen's resource ids by kind; each property reads its R constant, and
 * ColorIds holds none.
 */
package he0

import seat.code.emobility.R

/** The resources of the passes screen. */
object LayoutIds {
    val passes = R.layout.passes
}

object DimenIds {
    val horizontal = R.dimen.voucher_spacing_horizontal
    val vertical = R.dimen.voucher_spacing_vertical
}

object DrawableIds {
    val dialogIcon = R.drawable.ic_info
}

object ColorIds

object PassStrings {
    val depositDialogInfoTitle = R.string.pass_deposit_dialog_title
    val depositDialogInfoMessage = R.string.pass_deposit_dialog_message
    /**
     * The dialog's button uses a general string rather than a pass-specific one.
     */
    val depositDialogButton = R.string.general_dialog_button_understood
}
