/*
 * Runs the Continental car telematics active search as an Android service that clients can bind to
 * and that keeps itself in the foreground. On start, inside perform, it creates the notification
 * channel on API 26 and above, promotes itself to the foreground with an ongoing notification, and
 * then asks the presenter to start the search. onDestroy reverses this: it leaves the foreground,
 * stops the search, cancels the notification and calls super.onDestroy. Each client that binds
 * gets the one TelematicsBinder built around this service.
 */
package seat.code.galnotec.cartelematics.services.continental

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import seat.telematics.binder.TelematicsBinder
import cartelematics.R
import logging.Logger
import org.kodein.di.instance
import telematics.presentation.CarTelematicsActiveSearchPresenter
import telematicsdi.telematicsDiAware
import app.threading.perform

class ContinentalTelematicService : Service() {

    /**
     * Resolved through the telematics DI container; the service only forwards start and stop of
     * the active search to it.
     */
    private val presenter: CarTelematicsActiveSearchPresenter by telematicsDiAware().instance()
    /**
     * Created once per service instance and returned from every onBind call, so all bound clients
     * share it.
     */
    private val binder: IBinder = TelematicsBinder(this)

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Built lazily on first start, after resources are available; setOngoing(true) keeps the user
     * from swiping the notification away while the search runs.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        return@lazy NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentText(resources.getString(R.string.telematics_notification_text))
            .setSmallIcon(R.drawable.ic_white_continental_logo)
            .setColor(resources.getColor(R.color.mintgrey_008, null))
            .setOngoing(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel must exist before startForeground, because on API 26 and above the
        // notification is posted to CHANNEL_ID.
        perform {
            createChannelIfNeeded()
            startForeground(
                NOTIFICATION_ID,
                notificationBuilder.build()
            )
            Logger.log("CONTINENTAL -> Start Car Telematics Active Search")
            startSearch()
        }

        // START_NOT_STICKY means a service killed by the system is not recreated on its own, so
        // the search resumes only when the service is started again.
        return START_NOT_STICKY
    }

    private fun createChannelIfNeeded() {
        // NotificationChannel exists only from API 26 (O); older versions post the notification
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val serviceChannel = NotificationChannel(
            CHANNEL_ID,
            "Telematics Service",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        serviceChannel.lightColor = getColor(R.color.mintgrey_001)
        // VISIBILITY_PRIVATE hides the notification's contents on a secure lock screen.
        serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(serviceChannel)
    }

    override fun onDestroy() {
        perform {
            // STOP_FOREGROUND_REMOVE also removes the foreground notification; the cancel below
            // clears NOTIFICATION_ID as well.
            stopForeground(STOP_FOREGROUND_REMOVE)
            Logger.log("CONTINENTAL -> Stop Car Telematics Active Search")
            stopSearch()
            notificationManager.cancel(NOTIFICATION_ID)
            super.onDestroy()
        }
    }

    private fun startSearch() {
        presenter.onStartActiveSearch()
    }

    private fun stopSearch() {
        presenter.onStopActiveSearch()
    }

    companion object {
        /**
         * Shared by startForeground and cancel so both act on the same notification.
         */
        private const val NOTIFICATION_ID = 36785
        private const val CHANNEL_ID = "Telematics"
    }
}
