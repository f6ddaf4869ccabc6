/*
 * Holds the time-zone format string id; the private constructor prevents instances.
 */
package servicehoursres;

import seat.code.emobility.R;

/** The service-hours screen's texts. */
public final class ServiceHoursStrings {
    public static final int timeZoneFormat = R.string.service_hours_time_zone;

    private ServiceHoursStrings() {}
}
