package ve0;

import seat.code.emobility.R;

/** The payment page's layout. */
public final class PaymentLayouts {
    public static final int pritaVio = R.layout.prita_vio;

    private PaymentLayouts() {}
}
