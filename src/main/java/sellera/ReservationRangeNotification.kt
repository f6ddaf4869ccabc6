/*
 * Builds a custom-layout push notification for the start of a reservation. bindRemoteViews reads a
 * referenceId and a start date string from the message data, then fills a string resource with the
 * reference, the start time and the start date. The same start string is parsed twice, once in
 * formatTime and once in formatDate, each time through the injected DateFormatter.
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
 * Reservation range push notification.
 *
 * @constructor Main constructor
 */
class ReservationRangeNotification(
    private val context: Context,
    private val dateFormatter: DateFormatter
) : RemoteViewNotification(context) {

    companion object {
        private const val REFERENCE_ID = "referenceId"
        private const val START_DATE = "startDate"
    }

    override val notificationId: Int
        get() = 1127

    override val layoutId: Int
        get() = NotificationLayouts.RESERVATION_RANGE

    /**
     * Returns an empty string when parse returns null, so a bad date blanks only the time slot.
     */
    private fun formatTime(reservationStart: String): String {
        val date = dateFormatter.parse(reservationStart)
        return date?.let { dateFormatter.formatTime(it) } ?: ""
    }

    private fun formatDate(reservationStart: String): String {
        val date = dateFormatter.parse(reservationStart)
        return date?.let { dateFormatter.formatDate(it) } ?: ""
    }

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        val referenceId = message.data.getOrDefault(REFERENCE_ID, "")
        val startDate = message.data.getOrDefault(START_DATE, "")
        // getString fills placeholders by position: reference first, then time, then date.
        // Reordering these arguments changes which value lands in each slot.
        val text = context.getString(
            NotificationStrings.RESERVATION_RANGE,
            referenceId,
            formatTime(startDate),
            formatDate(startDate)
        )
        view.setTextViewText(NotificationIds.messageText, text)
    }
}
