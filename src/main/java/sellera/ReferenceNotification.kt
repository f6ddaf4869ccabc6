/*
 * Builds a custom-layout push notification about a reference. It supplies a fixed id and layout,
 * and bindRemoteViews puts the referenceId from the message data into the REFERENCE string in the
 * message text view.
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
 * Reference push notification.
 *
 * @constructor Main constructor
 */
class ReferenceNotification(private val context: Context) : RemoteViewNotification(context) {

    companion object {
        private const val REFERENCE_ID = "referenceId"
    }

    override val notificationId: Int
        get() = 1131

    override val layoutId: Int
        get() = NotificationLayouts.REFERENCE

    override fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
        // A missing referenceId gives an empty string rather than failing, so the notification
        // text is always formatted.
        val referenceId = message.data.getOrDefault(REFERENCE_ID, "")
        view.setTextViewText(NotificationIds.messageText, context.getString(NotificationStrings.REFERENCE, referenceId))
    }

}
