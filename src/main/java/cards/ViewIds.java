/*
 * Holds the R.id values of the card views' widgets as int constants, so card code reads them from
 * one place.
 */
package cards;

import seat.code.emobility.R;

/** The ids of the cards' views. */
public final class ViewIds {
    public static final int actionButton = R.id.action_button;
    public static final int icon = R.id.icon;
    public static final int badge = R.id.badge;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int detail = R.id.detail;
    public static final int firstButton = R.id.first_button;
    public static final int secondButton = R.id.second_button;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ViewIds() {}
}
