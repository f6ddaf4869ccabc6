package resources;

import seat.code.emobility.R;

/** The colour of the menu's confirmation dialog's icon. */
public final class Colors {
    public static final int CONFIRMATION = R.color.menu_confirmation;

    private Colors() {}
}
