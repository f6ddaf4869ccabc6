package presentation

import app.lifecycle.LifecyclePresenter
import app.polling.PollingController
import ui.LifecycleView

/** Keeps the user's booking polled while the map host is started. */
class PollingPresenter(
    private val pollingController: PollingController,
) : LifecyclePresenter<LifecycleView>() {

    override fun onStarted() {
        pollingController.startPolling()
    }

    override fun onStopped() {
        pollingController.stopPolling()
    }
}
