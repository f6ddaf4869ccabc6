/*
 * Builds push notifications whose content is a custom layout. buildNotification fills the builder
 * with icon, accent color, decorated custom style, group and a tap intent, and lets the subclass
 * bind message data into the remote views before the notification is built. Tapping opens a deep
 * link built from the configured host. BaseNotification posts the result.
 */
package push.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.navigation.galnotecAlt
import com.google.firebase.messaging.RemoteMessage
import app.config.FeatureFlags
import notifications.NotificationColors
import notifications.NotificationIcons

abstract class RemoteViewNotification(private val context: Context) : BaseNotification(context) {

    abstract val layoutId: Int

    private val packageName: String? by lazy {
        context.applicationContext?.packageName
    }

    private val resources: Resources
        get() = context.resources

    open fun bindRemoteViews(view: RemoteViews, message: RemoteMessage) {
    }

    /**
     * Created once per instance and reused, so a second show on the same object rebinds the same
     * RemoteViews.
     */
    private val remoteViews: RemoteViews by lazy {
        RemoteViews(packageName, layoutId)
    }

    override fun buildNotification(
        builder: NotificationCompat.Builder,
        message: RemoteMessage
    ): Notification {
        return builder.apply {
            setSmallIcon(NotificationIcons.small)
            setColor(resources.getColor(NotificationColors.accent, null))
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setCategory(Notification.CATEGORY_ALARM)
            setGroup(NOTIFICATION_GROUP)
            setCustomContentView(remoteViews)
            // Binding runs after the view is attached; the base implementation binds nothing, so
            // the layout shows unchanged.
            bindRemoteViews(remoteViews, message)
            setContentIntent(createContentIntent())
            setAutoCancel(true)
            setOnlyAlertOnce(true)
        }.build()
    }

    private fun createContentIntent(): PendingIntent {
        val deeplink = Uri.parse(
            galnotecAlt.invoke(FeatureFlags.current().deeplinkHost()).link.url
        )

        // CLEAR_TOP together with CLEAR_TASK clears the existing task before the deep link
        // activity starts.
        val intent = Intent(Intent.ACTION_VIEW, deeplink).apply {
            this.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    .or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        // Android 12 and later require a mutability flag on every PendingIntent, so immutable is
        // chosen there.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // notificationId doubles as the request code, so notifications with the same id share one
        // PendingIntent, which UPDATE_CURRENT refreshes.
        return PendingIntent.getActivity(context, notificationId, intent, pendingIntentFlags)
    }

    companion object {
        private const val NOTIFICATION_GROUP = "notifications:alarm"
    }
}
