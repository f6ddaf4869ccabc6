/*
 * Holds the string id of the booking screen's service-hours button.
 */
package resources

import seat.code.emobility.R

object IdsGroupD {
    val serviceHoursButtonResId = R.string.create_booking_button_service_hours
}
