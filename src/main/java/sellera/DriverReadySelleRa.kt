/*
 * A remote-view notification fixed to id 1124 and layout NOTIFICATION_1124; every other behaviour
 * is inherited from RemoteViewNotification.
 */
package sellera

import android.content.Context
import notificationresources.NotificationLayouts
import push.notification.RemoteViewNotification

class DriverReadySelleRa(private val context: Context) : RemoteViewNotification(context) {

    override val notificationId: Int
        get() = 1124
    override val layoutId: Int
        get() = NotificationLayouts.NOTIFICATION_1124
}
