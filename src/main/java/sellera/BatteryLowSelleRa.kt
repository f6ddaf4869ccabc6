/*
 * A remote-view notification fixed to id 1114 and layout NOTIFICATION_1114; every other behaviour
 * is inherited from RemoteViewNotification.
 */
package sellera

import android.content.Context
import notificationresources.NotificationLayouts
import push.notification.RemoteViewNotification

class BatteryLowSelleRa(context: Context) : RemoteViewNotification(context) {

    override val notificationId: Int
        get() = 1114
    override val layoutId: Int
        get() = NotificationLayouts.NOTIFICATION_1114
}
