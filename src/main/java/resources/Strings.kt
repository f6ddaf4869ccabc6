package resources

import seat.code.emobility.R

/** The phone verification's texts. */
object Strings {
    val phoneNumberMessage = R.string.phone_verification_number
    val phoneNumberMessageFallback = R.string.phone_verification_number_fallback
    val resendCodeSnackbar = R.string.phone_verification_resent
    val codeMismatchErrorTitle = R.string.phone_verification_mismatch_title
    val codeMismatchErrorSubtitle = R.string.phone_verification_mismatch_subtitle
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
}
