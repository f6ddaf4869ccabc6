/*
 * String resource ids of the payment page: a web view error with reload and cancel actions, and a
 * card validation error offering another method.
 */
package ve0;

import seat.code.emobility.R;

/** The payment page's texts. */
public final class PaymentStrings {
    public static final int webviewErrorTitle = R.string.payment_webview_error_title;
    public static final int webviewErrorDescription = R.string.payment_webview_error_description;
    public static final int reloadButton = R.string.payment_reload;
    public static final int cancelButton = R.string.payment_cancel;
    public static final int cardValidationErrorTitle = R.string.payment_card_validation_error_title;
    public static final int cardValidationErrorSubtitle = R.string.payment_card_validation_error_subtitle;
    public static final int tryAnotherMethod = R.string.payment_try_another_method;

    /**
     * The class only holds constants, so it has no instances.
     */
    private PaymentStrings() {}
}
