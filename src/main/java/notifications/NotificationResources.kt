package notifications

import seat.code.emobility.R

/** The notifications' colours: the accent of the notification and the light of its channel. */
object NotificationColors {
    val accent = R.color.notification_accent
    val light = R.color.notification_light
}

/** The notifications' icons. */
object NotificationIcons {
    val small = R.drawable.ic_notification
}
