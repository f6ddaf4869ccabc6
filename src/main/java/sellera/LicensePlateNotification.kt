/*
 * Builds a custom-layout push notification that shows a license plate. It supplies a fixed id and
 * layout, and bindRemoteViews copies the plate from the message data into a formatted string in
 * the message text view.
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
 * License plate push notification.
 *
 * @constructor Main constructor
 */
class LicensePlateNotification(private val context: Context) : RemoteViewNotification(context) {

    companion object {
        private const val LICENSE_PLATE_KEY = "licensePlate"
    }

    override val notificationId: Int
        get() = 1125

    override val layoutId: Int
        get() = NotificationLayouts.LICENSE_PLATE

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        // A missing plate falls back to an empty string, so the text is still formatted with
        // nothing in the plate slot.
        val licensePlate = message.data.getOrDefault(LICENSE_PLATE_KEY, "")
        val text = context.getString(NotificationStrings.LICENSE_PLATE, licensePlate)
        view.setTextViewText(NotificationIds.messageText, text)
    }
}
