/*
 * Keeps the home-station checkbox in step with the station state. While a vehicle selection is
 * shown, the box is visible and is checked only when that station's id matches the stored home
 * station; in any other state it is hidden. Checking saves the current station as home, and
 * unchecking clears it.
 */
package stationdetail

import app.lifecycle.LifecyclePresenter
import app.station.mapping.toHomeStationStorage
import app.station.model.StationState
import app.storage2.SessionStorage
import app.view.BaseView
import stationusecase.GetStationStateFlowUseCase

/** The home-station check of the vehicle selection: checked when the shown station is the user's home station. */
class HomeStationPresenter(
    private val getStationStateFlowUseCase: GetStationStateFlowUseCase,
    private val sessionStorage: SessionStorage,
) : LifecyclePresenter<HomeStationPresenter.View>() {

    interface View : BaseView {
        fun hideHomeStationCheck()
        fun showHomeStationCheck()
        fun checkHomeStation()
        fun uncheckHomeStation()
    }

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) {
            launchBackground {
                // Each new state is judged again. isHome is null for any non-selection state or a
                // missing id, and false when no home station is stored or the ids differ.
                getStationStateFlowUseCase().collect { state ->
                    val isHome = (state as? StationState.VehicleSelection)?.value?.id?.let { it == sessionStorage.getHomeStationStorage()?.id }
                    perform {
                        when (isHome) {
                            null -> view?.hideHomeStationCheck()
                            true -> view?.run { showHomeStationCheck(); checkHomeStation() }
                            false -> view?.run { showHomeStationCheck(); uncheckHomeStation() }
                        }
                    }
                }
            }
        }
    }

    fun onHomeStationChecked() = perform {
        // Reads the flow's current value rather than waiting for an emission; outside a vehicle
        // selection nothing is saved.
        val station = (getStationStateFlowUseCase().value as? StationState.VehicleSelection)?.value ?: return@perform
        await { sessionStorage.saveHomeStation(station.toHomeStationStorage()) }
    }

    fun onHomeStationUnchecked() = perform {
        await { sessionStorage.clearHomeStation() }
    }
}
