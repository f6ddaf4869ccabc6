package resources;

import seat.code.emobility.R;

/** Texts of the contact options and of the menu. */
public final class Strings {
    public static final int PHONE = R.string.contact_phone;
    public static final int CHAT = R.string.contact_chat;
    public static final int FORM = R.string.contact_form;

    private Strings() {}
}
