/*
 * Holds the service-hours layout id as a constant for other code.
 */
package servicehoursres;

import seat.code.emobility.R;

/** The service-hours screen's layout. */
public final class ServiceHoursResources {
    public static final int layout = R.layout.service_hours;

    private ServiceHoursResources() {}
}
