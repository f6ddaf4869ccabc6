/*
 * Builds a custom-layout push notification that shows a day count. It gives RemoteViewNotification
 * a fixed id and layout, and bindRemoteViews reads the count from the message data and writes it,
 * formatted into a string resource, into the days text view.
 */
package sellera

import android.content.Context
import android.widget.RemoteViews
import com.google.firebase.messaging.RemoteMessage
import notificationresources.NotificationIds
import notificationresources.NotificationLayouts
import notificationresources.NotificationStrings
import push.notification.RemoteViewNotification

/**
 * Reservation days before expiration push notification.
 *
 * @constructor Main constructor
 */
class DaysBeforeExpirationNotification(private val context: Context) : RemoteViewNotification(context) {

    companion object {
        private const val DAYS_BEFORE_EXPIRATION_KEY = "daysBeforeExpiration"
    }

    override val notificationId: Int
        get() = 1123

    override val layoutId: Int
        get() = NotificationLayouts.DAYS_BEFORE_EXPIRATION

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        // A missing key gives 0 days. A value that is present but empty or not numeric makes toInt
        // throw NumberFormatException.
        val daysBeforeExpiration = message.data.getOrDefault(DAYS_BEFORE_EXPIRATION_KEY, "0").toInt()
        view.setTextViewText(NotificationIds.daysText, context.getString(NotificationStrings.DAYS_BEFORE_EXPIRATION, daysBeforeExpiration))
    }
}
