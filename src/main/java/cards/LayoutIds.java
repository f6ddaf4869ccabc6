package cards;

import seat.code.emobility.R;

/** The card layouts that the bindings inflate. */
public final class LayoutIds {
    public static final int buttonCard = R.layout.button_card;
    public static final int dualButtonCard = R.layout.dual_button_card;
    public static final int minimalCard = R.layout.minimal_card;

    private LayoutIds() {}
}
