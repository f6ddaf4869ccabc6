/*
 * Keeps booking polling running while this started service is alive: every start command calls
 * startPolling on the injected controller, and destruction calls stopPolling.
 */
package seat.code.emobility.realtime.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.kodein.di.instance
import realtimedi.realtimeDi
import seat.code.emobility.realtime.domain.controller.BookingPollingController

class BookingPollingService : Service() {

    private val presenter: BookingPollingController by realtimeDi.instance()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stopPolling()
    }

    /**
     * Android calls this on every startService, so startPolling can run more than once;
     * START_STICKY asks the system to recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        presenter.startPolling()
        return START_STICKY
    }
}
