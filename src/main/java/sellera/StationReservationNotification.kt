/*
 * Builds a custom-layout push notification for a reservation at a station. bindRemoteViews reads
 * the station name and the reservation start from the message data, then fills a string resource
 * with the start time, start date and station name. formatTime and formatDate each parse the start
 * string separately through the injected DateFormatter. If either falls back to empty, the rest of
 * the text is left intact.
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
 * Reservation push notification for station.
 *
 * @constructor Main constructor
 */
class StationReservationNotification(
    private val context: Context,
    private val dateFormatter: DateFormatter
) : RemoteViewNotification(context) {

    companion object {
        private const val STATION_NAME = "stationName"
        private const val RESERVATION_START = "reservationStart"
    }

    override val notificationId: Int
        get() = 1126

    override val layoutId: Int
        get() = NotificationLayouts.STATION_RESERVATION

    /**
     * Gives the time part of the parsed start, or an empty string when parse returns null.
     */
    private fun formatTime(reservationStart: String): String {
        val date = dateFormatter.parse(reservationStart)
        return date?.let { dateFormatter.formatTime(it) } ?: ""
    }

    /**
     * Same parse as formatTime but keeps the date part. Both run on every bind, so the start
     * string is parsed twice.
     */
    private fun formatDate(reservationStart: String): String {
        val date = dateFormatter.parse(reservationStart)
        return date?.let { dateFormatter.formatDate(it) } ?: ""
    }

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        val stationName = message.data.getOrDefault(STATION_NAME, "")
        val reservationStart = message.data.getOrDefault(RESERVATION_START, "")
        // Positional arguments for getString are time, then date, then station name. A missing
        // station name becomes an empty string.
        val text = context.getString(
            NotificationStrings.STATION_RESERVATION,
            formatTime(reservationStart),
            formatDate(reservationStart),
            stationName
        )
        view.setTextViewText(NotificationIds.messageText, text)
    }
}
