/*
 * Gathers string ids for the phone verification flow, the contact options and the menu's
 * confirmation dialog in one object. The verification errors come in groups of title, subtitle and
 * action, one group per failure: code mismatch, expired code, attempts limit, blocked attempts and
 * login.
 */
package resources

import seat.code.emobility.R

/** The phone verification's texts, the contact options' and the menu's confirmation dialog's. */
object Strings {
    val phoneNumberMessage = R.string.phone_verification_number
    val phoneNumberMessageFallback = R.string.phone_verification_number_fallback
    val resendCodeSnackbar = R.string.phone_verification_resent
    val codeMismatchErrorTitle = R.string.phone_verification_mismatch_title
    val codeMismatchErrorSubtitle = R.string.phone_verification_mismatch_subtitle
    /**
     * Every verification error's action points at the same phone_verification_understood text, so
     * editing that resource relabels the button in all five error dialogs.
     */
    val codeMismatchErrorAction = R.string.phone_verification_understood
    val codeExpiredErrorTitle = R.string.phone_verification_expired_title
    val codeExpiredErrorSubtitle = R.string.phone_verification_expired_subtitle
    val codeExpiredErrorAction = R.string.phone_verification_understood
    val attemptsLimitErrorDialogTitle = R.string.phone_verification_limit_title
    val attemptsLimitErrorDialogSubtitle = R.string.phone_verification_limit_subtitle
    val attemptsLimitErrorDialogAction = R.string.phone_verification_understood
    val attemptsBlockedErrorDialogTitle = R.string.phone_verification_blocked_title
    val attemptsBlockedErrorDialogSubtitle = R.string.phone_verification_blocked_subtitle
    val attemptsBlockedErrorDialogAction = R.string.phone_verification_understood
    val loginErrorTitle = R.string.phone_verification_login_title
    val loginErrorSubtitle = R.string.phone_verification_login_subtitle
    val loginErrorAction = R.string.phone_verification_understood

    /**
     * From here on the names are upper case, but they are ordinary vals like those above.
     */
    val PHONE = R.string.contact_phone
    val CHAT = R.string.contact_chat
    val FORM = R.string.contact_form
    val CONFIRMATION_DIALOG_TITLE = R.string.menu_confirmation_title
    val CONFIRMATION_DIALOG_SUBTITLE = R.string.menu_confirmation_subtitle
    val CONFIRMATION_DIALOG_POSITIVE_BUTTON = R.string.menu_confirmation_positive
    val CONFIRMATION_DIALOG_NEGATIVE_BUTTON = R.string.menu_confirmation_negative
}
