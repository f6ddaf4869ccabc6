package presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.navigation.vehicleDamage
import booking.datasource.BookingDataSource
import booking.requisites.domain.RequisitesStore
import result.Result
import ui.LifecycleView

/**
 * The damage report prompt of the requisites screens: it holds the requisites until the user answers, either
 * by opening the vehicle's damage report or by saying there is nothing to report.
 */
class SomethingToReportPresenter(private val bookings: BookingDataSource) : LifecyclePresenter<SomethingToReportPresenter.ReportView>() {

    interface ReportView : LifecycleView {
        fun setReportResultHandler(command: (String) -> Screen)
        fun showReportPrompt()
        fun showReportCompleted()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) RequisitesStore.require()
    }

    fun onReportClicked() = openReport()

    fun onSendAnotherReportClicked() = openReport()

    fun onDontReportClicked() {
        view?.showReportPrompt()
        RequisitesStore.complete()
    }

    private fun openReport() = perform {
        val booking = (await { bookings.current } as? Result.Success)?.value ?: return@perform
        view?.setReportResultHandler(vehicleDamage(booking.vehicleId, booking.id))
        view?.showReportCompleted()
        RequisitesStore.complete()
    }
}
