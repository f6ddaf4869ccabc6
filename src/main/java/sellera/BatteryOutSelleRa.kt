/*
 * A remote-view notification fixed to id 1115 and layout NOTIFICATION_1115; every other behaviour
 * is inherited from RemoteViewNotification.
 */
package sellera

import android.content.Context
import notificationresources.NotificationLayouts
import push.notification.RemoteViewNotification

class BatteryOutSelleRa(context: Context) : RemoteViewNotification(context) {

    override val notificationId: Int
        get() = 1115
    override val layoutId: Int
        get() = NotificationLayouts.NOTIFICATION_1115
}
