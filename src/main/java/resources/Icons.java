package resources;

import seat.code.emobility.R;

/** The icons of the contact options and of the menu's confirmation dialog. */
public final class Icons {
    public static final int PHONE = R.drawable.ic_contact_phone;
    public static final int CHAT = R.drawable.ic_contact_chat;
    public static final int FORM = R.drawable.ic_contact_form;
    public static final int CONFIRMATION = R.drawable.ic_menu_confirmation;

    private Icons() {}
}
