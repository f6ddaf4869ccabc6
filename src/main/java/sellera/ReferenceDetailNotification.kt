/*
 * Builds a custom-layout push notification for a reference detail. It supplies a fixed id and
 * layout, and bindRemoteViews puts the referenceId from the message data into a formatted message
 * text.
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
 * Reference Detail push notification.
 *
 * @constructor Main constructor
 */
class ReferenceDetailNotification(private val context: Context) : RemoteViewNotification(context) {

    companion object {
        private const val REFERENCE_ID = "referenceId"
    }

    override val notificationId: Int
        get() = 1132

    override val layoutId: Int
        get() = NotificationLayouts.REFERENCE_DETAIL

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        // Reads the same referenceId key as ReferenceNotification but formats it with a different
        // string resource. A missing key gives an empty string.
        val referenceId = message.data.getOrDefault(REFERENCE_ID, "")
        view.setTextViewText(NotificationIds.messageText, context.getString(NotificationStrings.REFERENCE_DETAIL, referenceId))
    }
}
