package stations.presentation

import app.converter.toDomainStationType
import app.lifecycle.LifecyclePresenter
import app.mainstate2.UpdateMainStateUseCase
import app.mobility.booking.BookingState
import app.mobility.booking.MobilityOptionsType
import app.navigation.Screen
import app.station.model.StationState
import app.view.BaseView
import station.VehicleItem
import stations.domain.StationDetails
import stationusecase.GetStationStateFlowUseCase
import stationusecase.SetStationStateUseCase
import app.station.model.StationDetails as LoadedStation

/**
 * Shows the station whose vehicles are being chosen from (the station state's VehicleSelection), lets the user
 * pick one, and makes the picked vehicle the main state's selection; a drag away gives the station detail back.
 */
class VehicleSelectionPresenter(
    private val getStationStateFlowUseCase: GetStationStateFlowUseCase,
    private val setStationStateUseCase: SetStationStateUseCase,
    private val setMainStateUseCase: UpdateMainStateUseCase,
) : LifecyclePresenter<VehicleSelectionPresenter.View>() {

    interface View : BaseView {
        fun hideSelectVehicle()
        fun showSelectVehicle()
        fun selectVehicleById(vehicleId: String)
        fun expandSheet()
        fun showClickableDetails()
        fun showPlainDetails()
        fun hide()
        fun setSelectVehicleVisible(visible: Boolean)
        fun showVehicles(addFilterPanels: Boolean)
        fun showStation(station: StationDetails)
        fun updateStation(station: StationDetails)
        fun navigateTo(command: String.() -> Screen)
    }

    private var station: LoadedStation? = null

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) {
            launchBackground {
                getStationStateFlowUseCase().collect { state ->
                    perform {
                        if (state is StationState.VehicleSelection) show(state.value) else view?.hide()
                    }
                }
            }
        }
    }

    private fun show(loaded: LoadedStation) {
        station = loaded
        view?.showStation(loaded.toSelection())
        view?.showVehicles(addFilterPanels = false)
        view?.showPlainDetails()
        view?.expandSheet()
    }

    /** The list has its adapter: it gets the station's vehicles, and the select button waits for a pick. */
    fun onVehicleListReady() {
        val loaded = station ?: return
        view?.updateStation(loaded.toSelection())
        if (loaded.vehicles.isNotEmpty()) view?.setSelectVehicleVisible(false)
    }

    fun onVehiclePressed(vehicle: VehicleItem) {
        view?.selectVehicleById(vehicle.id)
        view?.setSelectVehicleVisible(true)
    }

    /** The picked vehicle becomes the map's selection, whose detail sheet takes over from this one. */
    fun onSelectVehicleClicked(vehicle: VehicleItem) = perform {
        await {
            setMainStateUseCase(
                BookingState.MobilityOptionsDetail(
                    mobilityOptionsId = vehicle.id,
                    mobilityOptionsType = MobilityOptionsType.STATION,
                    vehicleId = vehicle.id,
                    vehicleType = vehicle.vehicleType,
                    latitude = vehicle.latitude,
                    longitude = vehicle.longitude,
                ),
            )
        }
    }

    /** Visible details fold away; folded ones open. */
    fun onAdditionalDetailsClicked(detailsVisible: Boolean) {
        if (detailsVisible) view?.showPlainDetails() else view?.showClickableDetails()
    }

    fun onSheetHidden() = perform {
        val loaded = station ?: return@perform
        await { setStationStateUseCase(StationState.Loaded(loaded)) }
    }

    private fun LoadedStation.toSelection() = StationDetails(
        id = id,
        title = name,
        subtitle = address,
        pictureUrl = imageUrl,
        additionalDetails = additionalDetails,
        type = stationType.toDomainStationType(),
        availableVehicles = vehicles.size,
        capacity = capacity,
        vehicles = vehicles,
    )
}
