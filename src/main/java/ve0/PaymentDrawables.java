/*
 * Drawable ids of the payment page's notices: an error icon and a warning.
 */
package ve0;

import seat.code.emobility.R;

/** The payment page's notice icons. */
public final class PaymentDrawables {
    public static final int errorIcon = R.drawable.ic_error;
    public static final int validationIcon = R.drawable.ic_warning;

    private PaymentDrawables() {}
}
