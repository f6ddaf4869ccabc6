/*
 * Holds view resource ids for a dialog's close button and container and for the scroll form.
 * @JvmField makes each one a static field, so Java reads ViewIds.closeButton without going through
 * INSTANCE.
 */
package res

import seat.code.emobility.R

object ViewIds {
    @JvmField val closeButton = R.id.closeButton
    @JvmField val container = R.id.container

    // The scroll form's views (ScrollFormBinding).
    @JvmField val captionText = R.id.captionText
    /**
     * The form's fields come in layout and input id pairs: email, password, confirm, phone, name
     * and code.
     */
    @JvmField val contentLayout = R.id.contentLayout
    @JvmField val subtitleText = R.id.subtitleText
    @JvmField val emailLayout = R.id.emailLayout
    @JvmField val emailInput = R.id.emailInput
    @JvmField val passwordLayout = R.id.passwordLayout
    @JvmField val passwordInput = R.id.passwordInput
    @JvmField val confirmLayout = R.id.confirmLayout
    @JvmField val confirmInput = R.id.confirmInput
    @JvmField val phoneLayout = R.id.phoneLayout
    @JvmField val phoneInput = R.id.phoneInput
    @JvmField val submitButton = R.id.submitButton
    @JvmField val cancelButton = R.id.cancelButton
    @JvmField val nameLayout = R.id.nameLayout
    @JvmField val nameInput = R.id.nameInput
    @JvmField val codeLayout = R.id.codeLayout
    @JvmField val codeInput = R.id.codeInput
    @JvmField val footerText = R.id.footerText
}
