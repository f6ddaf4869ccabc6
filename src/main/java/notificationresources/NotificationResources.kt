/*
 * Gathers the Android resource ids that custom notifications are built from: the layouts of their
 * RemoteViews, the message texts, and the ids of the views inside those layouts. Each property
 * holds a generated R id, an Int fixed at build time, so reading one needs no Context. A caller
 * takes a layout from NotificationLayouts and a text from NotificationStrings, and puts the text
 * into one of the views named in NotificationIds.
 */
package notificationresources

import seat.code.emobility.R

/** The custom notifications' layouts (RemoteViews). */
object NotificationLayouts {
    /**
     * The numbered layouts have no string of the same name in NotificationStrings, and the numbers
     * have gaps: there is no property for 1123 or for 1125 to 1129.
     */
    val NOTIFICATION_1110 = R.layout.notification_1110
    val NOTIFICATION_1111 = R.layout.notification_1111
    val NOTIFICATION_1112 = R.layout.notification_1112
    val NOTIFICATION_1113 = R.layout.notification_1113
    val NOTIFICATION_1114 = R.layout.notification_1114
    val NOTIFICATION_1115 = R.layout.notification_1115
    val NOTIFICATION_1116 = R.layout.notification_1116
    val NOTIFICATION_1117 = R.layout.notification_1117
    val NOTIFICATION_1118 = R.layout.notification_1118
    val NOTIFICATION_1119 = R.layout.notification_1119
    val NOTIFICATION_1120 = R.layout.notification_1120
    val NOTIFICATION_1121 = R.layout.notification_1121
    val NOTIFICATION_1122 = R.layout.notification_1122
    val NOTIFICATION_1124 = R.layout.notification_1124
    val NOTIFICATION_1130 = R.layout.notification_1130
    /**
     * From here on the layouts are named. All of them except STATION_DATE share their name with a
     * string in NotificationStrings.
     */
    val DAYS_BEFORE_EXPIRATION = R.layout.notification_days_before_expiration
    val LICENSE_PLATE = R.layout.notification_license_plate
    val REFERENCE = R.layout.notification_reference
    val REFERENCE_DETAIL = R.layout.notification_reference_detail
    val RESERVATION_END = R.layout.notification_reservation_end
    val RESERVATION_RANGE = R.layout.notification_reservation_range
    val STATION_DATE = R.layout.notification_station_date
    val STATION_RESERVATION = R.layout.notification_station_reservation
}

/** The notifications' message texts; the payload's values fill their placeholders. */
object NotificationStrings {
    /**
     * RESERVATION_END_EDITABLE and RESERVATION_EXPIRATION have no layout of the same name in
     * NotificationLayouts.
     */
    val DAYS_BEFORE_EXPIRATION = R.string.notification_days_before_expiration
    val LICENSE_PLATE = R.string.notification_license_plate
    val REFERENCE = R.string.notification_reference
    val REFERENCE_DETAIL = R.string.notification_reference_detail
    val RESERVATION_END = R.string.notification_reservation_end
    val RESERVATION_END_EDITABLE = R.string.notification_reservation_end_editable
    val RESERVATION_EXPIRATION = R.string.notification_reservation_expiration
    val RESERVATION_RANGE = R.string.notification_reservation_range
    val STATION_RESERVATION = R.string.notification_station_reservation
}

/** The views of the layouts that the payload's text goes into. */
object NotificationIds {
    /**
     * These ids resolve only inside a layout that contains a view with that id.
     */
    val messageText = R.id.messageText
    val daysText = R.id.daysText
}
