/*
 * Builds a custom-layout push notification about a reservation's expiration. bindRemoteViews reads
 * a referenceId and an expiration date from the message data, formats the date through the
 * injected DateFormatter, and inserts both into the RESERVATION_EXPIRATION string shown in the
 * message text view.
 */
package sellera

import android.content.Context
import android.widget.RemoteViews
import com.google.firebase.messaging.RemoteMessage
import formatting.DateFormatter
import notificationresources.NotificationIds
import notificationresources.NotificationLayouts
import notificationresources.NotificationStrings
import push.notification.RemoteViewNotification

/**
 * Reservation expiration push notification.
 *
 * @constructor Main constructor
 */
class StationDateNotification(private val context: Context, private val dateFormatter: DateFormatter) : RemoteViewNotification(context) {

    companion object {
        private const val REFERENCE_ID = "referenceId"
        private const val EXPIRATION_DATE = "expirationDate"
    }

    override val notificationId: Int
        get() = 1128

    override val layoutId: Int
        get() = NotificationLayouts.STATION_DATE

    /**
     * Called with the expiration date. Returns an empty string whenever dateFormatter.parse
     * returns null.
     */
    private fun formatDate(reservationStart: String): String {
        val date = dateFormatter.parse(reservationStart)
        return date?.let { dateFormatter.formatDate(it) } ?: ""
    }

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        val referenceId = message.data.getOrDefault(REFERENCE_ID, "")
        val expirationDate = message.data.getOrDefault(EXPIRATION_DATE, "")
        val stringRes = NotificationStrings.RESERVATION_EXPIRATION
        val date = formatDate(expirationDate)
        // The date goes first and the reference second, the reverse of the order in
        // ReservationRangeNotification. getString fills placeholders by position.
        view.setTextViewText(NotificationIds.messageText, context.getString(stringRes, date, referenceId))
    }
}
