package e80;

import seat.code.emobility.R;

/** The spacing of the credits list. */
public final class CreditsDimens {
    public static final int itemSpacing = R.dimen.credits_item_spacing;
    public static final int edgeSpacing = R.dimen.credits_edge_spacing;

    private CreditsDimens() {}
}
