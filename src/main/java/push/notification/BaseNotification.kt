/*
 * Base for push notifications. show creates the notification channel on Android O and later,
 * builds the notification from a Firebase message through the subclass's buildNotification, and
 * posts it under the subclass's notificationId. Channel id and name come from the current feature
 * flags and may be overridden. On Android 13 and later the notification is posted only if the
 * notification permission has been granted.
 */
package push.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.ui.extensions.Unreachable
import com.google.firebase.messaging.RemoteMessage
import app.config.FeatureFlags
import notifications.NotificationColors
import result.Result
import result.success

abstract class BaseNotification(private val context: Context) {
    open val channelId = FeatureFlags.current().notificationChannelId()
    open val channelName = FeatureFlags.current().notificationChannelName()

    /**
     * Used as the post id, so a later notification with the same id replaces the one already
     * shown.
     */
    abstract val notificationId: Int

    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    protected abstract fun buildNotification(builder: NotificationCompat.Builder, message: RemoteMessage): android.app.Notification

    /**
     * Creating a channel whose id already exists does not add a second channel, so calling this on
     * every show leaves one channel.
     */
    private fun createChannel(context: Context) {
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            .apply {
                lightColor = context.getColor(NotificationColors.light)
                lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
            }

        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun showNotification(notification: android.app.Notification) {
        with(NotificationManagerCompat.from(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                when {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        notify(notificationId, notification)
                    }
                    else -> {
                        Unreachable.report()
                    }
                }
            } else {
                notify(notificationId, notification)
            }
        }
    }

    fun show(message: RemoteMessage): Result<Nothing, Unit> {
        // The returned value is always success; a missing permission on Android 13 and later is
        // not reported as a failure.
        val result = Unit.success()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context)
        }

        // The builder is made with channelId, so a subclass that overrides it posts into its own
        // channel.
        showNotification(
            buildNotification(NotificationCompat.Builder(context, channelId), message)
        )

        return result
    }
}
