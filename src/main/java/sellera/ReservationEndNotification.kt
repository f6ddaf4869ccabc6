/*
 * Builds a custom-layout push notification that announces a reservation end date. bindRemoteViews
 * reads the end timestamp and an editable flag from the message data, picks one of two string
 * resources by that flag, and fills it with the date rendered by the injected DateFormatter. All
 * parsing goes through formatDate, which turns a null parse result into an empty string.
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
 * Reservation end push notification.
 *
 * @constructor Main constructor
 */
class ReservationEndNotification(
    private val context: Context,
    private val dateFormatter: DateFormatter
) : RemoteViewNotification(context) {

    companion object {
        private const val RESERVATION_END = "reservationEnd"
        private const val EDITABLE = "editable"
    }

    override val notificationId: Int
        get() = 1129

    override val layoutId: Int
        get() = NotificationLayouts.RESERVATION_END

    /**
     * Called with the reservation end value. When dateFormatter.parse returns null, this returns
     * an empty string so the message still renders.
     */
    private fun formatDate(reservationStart: String): String {
        val date = dateFormatter.parse(reservationStart)
        return date?.let { dateFormatter.formatDate(it) } ?: ""
    }

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        val reservationEnd = message.data.getOrDefault(RESERVATION_END, "")
        // String.toBoolean is true only for "true", ignoring case. A missing key, or any other
        // value such as "1" or "yes", selects the non-editable text.
        val editable = message.data.getOrDefault(EDITABLE, "false").toBoolean()
        val stringRes = if (editable) {
            NotificationStrings.RESERVATION_END_EDITABLE
        } else {
            NotificationStrings.RESERVATION_END
        }
        view.setTextViewText(NotificationIds.messageText, context.getString(stringRes, formatDate(reservationEnd)))

    }
}
