package cards;

import seat.code.emobility.R;

/** The card layouts that the bindings inflate. */
public final class LayoutIds {
    public static final int buttonCard = R.layout.button_card;

    private LayoutIds() {}
}
