package servicehoursres;

import seat.code.emobility.R;

/** The fonts of the service-hours rows: bold for today, regular for the other days. */
public final class ServiceHoursFonts {
    public static final int fontBold = R.font.font_bold;
    public static final int fontRegular = R.font.font_regular;

    private ServiceHoursFonts() {}
}
