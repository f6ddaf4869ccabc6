/*
 * Backs the report screen. On a fresh bind it loads the current vehicle state to show the licence
 * plate. On send it creates the report through the use case. A successful create triggers the data
 * refresh and shows the report id, while a failure shows an error. Every send, whether it succeeds
 * or fails, is tracked with whether image sync is on.
 */
package torretix.presentation

import damagereportmodels.TorreTix
import damagereportmodels.TorreTixError
import damagereportmodels.TorreTixParams
import damagereportusecases.CreateTorreTixUseCase
import app.ui.extensions.requireBinding
import app.lifecycle.LifecyclePresenter
import result.Result
import tracking.Tracker
import app.analytics.events.ScreenWithPropertiesEvent
import errors.VehicleStateError as VehicleError
import analytics.vehicle.VehicleImagesEvent
import app.mobility.booking.VehicleState as Vehicle
import app.mainstate2.GetMainVehicleStateUseCase
import app.mainstate2.RefreshDataUseCase
import ui.LifecycleView

class TorreTixPresenter(
    private val createTorreTixUseCase: CreateTorreTixUseCase,
    private val getCurrentVehicleUseCase: GetMainVehicleStateUseCase,
    private val onTorreTixSentUseCase: RefreshDataUseCase,
    private val tracker: Tracker
) : LifecyclePresenter<TorreTixPresenter.TorreTixView>() {

    private suspend fun getVehicle(): Result<VehicleError, Vehicle> = await {
        getCurrentVehicleUseCase.getVehicleState()
    }

    private suspend fun createTorreTix(
        vehicleId: String,
        params: TorreTixParams
    ): Result<TorreTixError, TorreTix> = await {

        val reportResult: Result<TorreTixError, TorreTix> =
            createTorreTixUseCase.create(vehicleId, params)
        reportResult
    }

    private fun renderVehicleLicencePlate() = perform {
        when (val result = getVehicle()) {
            is Result.Success -> view?.showLicencePlate(result.value.licensePlate)
            is Result.Failure -> requireBinding()
        }
    }

    fun onCloseRequested() {
        // Only a close request is tracked; onCancelPressed closes without an event.
        tracker.track(ScreenWithPropertiesEvent("Vehicle Report"))
        view?.close()
    }

    fun onDoneClicked() {
        view?.refreshView()
    }

    fun onSendTorreTixPressed(
        vehicleId: String,
        params: TorreTixParams
    ) = perform {
        createTorreTix(vehicleId, params).apply {
            val isFailure = this is Result.Failure
            // The refresh runs only on success, and before the view shows the id.
            if (!isFailure) onTorreTixSentUseCase()

            when (this) {
                is Result.Success -> view?.showReportId(value.reportId)
                is Result.Failure -> view?.showError()
            }

            val event = VehicleImagesEvent(
                vehicleId = vehicleId,
                bookingId = params.bookingId,
                withImages = view?.isSyncEnabled() ?: false
            )

            tracker.track(event)
        }
    }

    fun onCancelPressed() {
        view?.close()
    }

    override fun onViewBound(freshView: Boolean) {
        // The plate is loaded only for a fresh view, not when an existing view is bound again.
        if (freshView) {
            renderVehicleLicencePlate()
        }
    }

    companion object

    interface TorreTixView : LifecycleView, ReportView {

        fun showReportId(reportId: String)

        fun showLicencePlate(licencePlate: String)

        fun isSyncEnabled(): Boolean

        fun showError()

        fun close()
    }
}
