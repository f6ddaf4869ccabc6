/*
 * Exposes as static ints the layout ids that the menu inflates for each kind of entry; the private
 * constructor allows no instance.
 */
package resources;

import seat.code.emobility.R;

/** The layouts of the menu's entries. */
public final class Layouts {
    public static final int CONTACT_SUPPORT = R.layout.menu_contact_support;
    public static final int LOGIN = R.layout.menu_login;
    public static final int MENU = R.layout.menu_links;
    public static final int NOTIFICATIONS = R.layout.menu_notifications;
    public static final int SERVICE_HOURS = R.layout.menu_service_hours;

    private Layouts() {}
}
