/*
 * Declares the station module's bindings: a Retrofit service, remote data sources, repositories,
 * use cases and the sheet presenters, each built from what instance() resolves in the container
 * that stationsDi returns. Providers create a fresh object per lookup. The Retrofit service and
 * the station state repository are singletons, so everything resolved from the container shares
 * one station state flow that starts at Idle.
 */
package stations.di

import app.station.AvailabilityRepository
import app.station.AvailabilityRepositoryImpl
import app.station.StationRepository
import app.station.StationRepositoryImpl
import app.station.StationStateRepository
import app.station.StationStateRepositoryImpl
import app.station.datasource.AvailabilityDataSource
import app.station.datasource.AvailabilityRemoteDataSource
import app.station.datasource.StationDataSource
import app.station.datasource.StationRemoteDataSource
import app.station.model.StationState
import appstate.Bindings
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.station.StationsRetrofitService
import calsafen.CalsaFenPresenter
import stationdetail.HomeStationPresenter
import stationdetail.StationDetailPresenter
import stations.presentation.VehicleSelectionPresenter
import vehicleusecase.VehicleUseCase
import stationusecase.CheckAvailabilityUseCase
import stationusecase.GetStationStateFlowUseCase
import stationusecase.GetVehicleStationByIdUseCase
import stationusecase.SetStationStateUseCase

/** The container the station and vehicle sheets resolve their presenters and navigation from: the app's one container. */
fun stationsDi(): DI = Bindings.di

/** The detail sheets of the map: the selected station, its availability, its vehicles, and their presenters. */
val stationsModule = DI.Module("stationsModule") {
    // Needs a Retrofit binding in the same container; the service is created from it once and then
    // reused.
    bind<StationsRetrofitService>() with singleton { instance<Retrofit>().create(StationsRetrofitService::class.java) }
    bind<StationDataSource>() with provider { StationRemoteDataSource(instance()) }
    bind<AvailabilityDataSource>() with provider { AvailabilityRemoteDataSource(instance()) }
    bind<StationRepository>() with provider { StationRepositoryImpl(instance()) }
    bind<AvailabilityRepository>() with provider { AvailabilityRepositoryImpl(instance()) }
    // One repository holding one MutableStateFlow, starting at Idle, for the whole container. A
    // provider here would give each lookup its own flow, so writers and observers would no longer
    // share state.
    bind<StationStateRepository>() with singleton { StationStateRepositoryImpl(MutableStateFlow<StationState>(StationState.Idle)) }
    bind<SetStationStateUseCase>() with provider { SetStationStateUseCase(instance()) }
    bind<GetStationStateFlowUseCase>() with provider { GetStationStateFlowUseCase(instance()) }
    bind<GetVehicleStationByIdUseCase>() with provider { GetVehicleStationByIdUseCase(instance()) }
    bind<CheckAvailabilityUseCase>() with provider { CheckAvailabilityUseCase(instance()) }
    // Eleven constructor arguments, each resolved by type through instance(); their order must
    // match the constructor's parameters.
    bind<StationDetailPresenter>() with provider {
        StationDetailPresenter(
            instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(),
            instance(), instance(), instance(),
        )
    }
    bind<VehicleUseCase>() with provider { VehicleUseCase(instance()) }
    bind<CalsaFenPresenter>() with provider { CalsaFenPresenter(instance(), instance(), instance(), instance(), instance(), instance()) }
    // A new presenter per lookup, so each screen that resolves it keeps its own selected station.
    bind<VehicleSelectionPresenter>() with provider { VehicleSelectionPresenter(instance(), instance(), instance()) }
    bind<HomeStationPresenter>() with provider { HomeStationPresenter(instance(), instance()) }
}
