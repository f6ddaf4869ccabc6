/*
 * Presenter for a vehicle detail card, driven by the shared booking main state. Binding the view
 * sets the booking button from the selected services and, for a new view, starts collecting the
 * state stream. A vehicle detail state loads the vehicle and shows it, and any other state hides
 * the card. The book, navigate and close actions re-read the current state instead of caching it,
 * and close resets it to Idle.
 */
package calsafen

import analytics.vehicle.BookedVehicleEvent
import analytics.vehicle.VehiclePositionEvent
import app.ui.extensions.requireBinding
import app.lifecycle.LifecyclePresenter
import logging.Logger
import app.mainstate2.GetMainStateUseCase
import app.mainstate2.ObserveMainStateUseCase
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState as MainState
import result.Result
import result.failure
import result.success
import result.toResult
import app.navigation.Destination
import app.navigation.navigation
import app.navigation.VehicleBookingRoute
import app.navigation.Screen
import tagging.track
import tracking.Tracker
import auth.usecase.ServiceListUseCase
import vehicle.Vehicle
import vehicle.VehicleError
import vehicleusecase.VehicleUseCase
import app.view.BaseView

class CalsaFenPresenter(
    private val getMainStateStreamUseCase: ObserveMainStateUseCase,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
    private val getVehicleUseCase: VehicleUseCase,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val tracker: Tracker,
) : LifecyclePresenter<CalsaFenPresenter.CalsaFenView>() {

    interface CalsaFenView : BaseView {
        fun showVehicle(vehicle: Vehicle)
        fun showContent()
        fun hideContent()

        /**
         * Callers pass the route values from VehicleBookingRoute(...) and navigation(...)
         * directly, so both are used as functions from String to Screen.
         */
        fun navigateTo(navigationLink: (String) -> Screen)

        fun showBookingEnabled()
        fun showBookingDisabled()
    }

    companion object {}

    /**
     * The state is read at tap time, so tracking and navigation use the vehicleId and vehicleType
     * of the detail currently shown. Any other state, or a failed read, only logs.
     */
    fun onBookNow() = perform {
        val mainState = getMainState()
        if (mainState is Result.Success && mainState.value is MainState.MobilityOptionsDetail) {
            var s = mainState.value as MainState.MobilityOptionsDetail

            BookedVehicleEvent("Booking-Option Detail", s.vehicleId).track(tracker)

            getView()?.navigateTo(VehicleBookingRoute(s.vehicleId, s.vehicleType))
        } else {
            // A state other than a vehicle detail is reported as Unit
            val error: Any? = if (mainState is Result.Failure) mainState.error else Unit
            Logger.error("Error creating booking :$error")
        }
    }

    /**
     * Setting Idle makes the collector in subscribeToMainState see a non-detail state and hide the
     * card.
     */
    fun onClose() = perform {
        await {
            setMainStateUseCase(MainState.Idle)
        }
    }

    /**
     * This works like onBookNow, but it tracks the vehicle position and navigates to the detail's
     * latitude and longitude with a single destination.
     */
    fun onNavigateTo() = perform {
        val mainState = getMainState()
        if (mainState is Result.Success && mainState.value is MainState.MobilityOptionsDetail) {
            var s = mainState.value as MainState.MobilityOptionsDetail

            VehiclePositionEvent("Booking-Option Detail", s.vehicleId, s.latitude, s.longitude).track(tracker)

            getView()?.navigateTo(
                navigation(
                    s.latitude,
                    s.longitude,
                    Destination.SingletonDestination
                )
            )
        } else {
            requireBinding()
        }
    }

    /**
     * The booking button is refreshed on every bind, but the stream is collected only for a new
     * view, so rebinding the same view does not add a second collector.
     */
    override fun onViewBound(isNew: Boolean) {
        setupCard()

        if (isNew) {
            subscribeToMainState()
        }
    }

    private fun subscribeToMainState() = launchBackground {
        getMainStateStreamUseCase.getState().collect {
            if (it is MainState.MobilityOptionsDetail) {
                renderVehicle(it.mobilityOptionsId)
            } else {
                hide()
            }
        }
    }

    /**
     * The vehicle is looked up by mobilityOptionsId, not vehicleId. The state is checked again
     * after the lookup, so if the user closes the card while it loads, the state is Idle and the
     * vehicle is not shown.
     */
    private fun renderVehicle(id: String) {
        perform {
            val vehicle = getVehicleByIdUseCase(id)
            if (vehicle is Result.Success
                && stillBeingValidState() is Result.Success
            ) {
                getView()?.showVehicle(vehicle.value)
                getView()?.showContent()
            } else {
                requireBinding()
            }
        }
    }

    private fun hide() = perform { getView()?.hideContent() }

    private fun setupCard() {
        perform {
            if (isBookingFromCardEnabled()) {
                getView()?.showBookingEnabled()
            } else {
                getView()?.showBookingDisabled()
            }
        }
    }

    // Succeeds only while the main state still shows a vehicle detail
    private suspend fun stillBeingValidState(): Result<Unit, Unit> {
        val mainState = getMainState()
        return if (mainState is Result.Success && mainState?.value is MainState.MobilityOptionsDetail) {
            success(Unit)
        } else {
            failure(Unit)
        }
    }

    /**
     * The use case result is wrapped with toResult, and onBookNow logs the error from its failure
     * case.
     */
    private suspend fun getMainState() = await {
        getMainStateUseCase().toResult()
    }

    private suspend fun getVehicleByIdUseCase(id: String): Result<VehicleError, Vehicle> = await {
        getVehicleUseCase.execute(id)
    }

    /**
     * This gives false when the services value is null or when hasMapMarker yields null, so
     * booking stays disabled until a marker flag is known.
     */
    private suspend fun isBookingFromCardEnabled(): Boolean = await {
        selectedUserServiceStreamUseCase.getServices().value
            ?.hasMapMarker()
            ?: false
    }
}
