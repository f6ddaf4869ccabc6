/*
 * A remote-view notification fixed to id 1130 and layout NOTIFICATION_1130; every other behaviour
 * is inherited unchanged from RemoteViewNotification.
 */
package sellera

import android.content.Context
import notificationresources.NotificationLayouts
import push.notification.RemoteViewNotification

class EstimatedPickupTimeChangedSelleRa(private val context: Context) : RemoteViewNotification(context) {

    override val notificationId: Int
        get() = 1130
    override val layoutId: Int
        get() = NotificationLayouts.NOTIFICATION_1130
}
