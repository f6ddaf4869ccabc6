package resources

import seat.code.emobility.R

/** Texts of the contact options and of the menu's confirmation dialog. */
object Strings {
    val PHONE = R.string.contact_phone
    val CHAT = R.string.contact_chat
    val FORM = R.string.contact_form
    val CONFIRMATION_DIALOG_TITLE = R.string.menu_confirmation_title
    val CONFIRMATION_DIALOG_SUBTITLE = R.string.menu_confirmation_subtitle
    val CONFIRMATION_DIALOG_POSITIVE_BUTTON = R.string.menu_confirmation_positive
    val CONFIRMATION_DIALOG_NEGATIVE_BUTTON = R.string.menu_confirmation_negative
}
