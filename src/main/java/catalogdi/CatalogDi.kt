package catalogdi

import alvalin.presentation.JalraRiaPresenter
import app.dorvilix.ChargingHistoryUseCase
import appstate.Bindings
import booking.catalog.CatalogState
import booking.format.BookingFormatter
import catalog.CatalogViewModel
import catalog2.CatalogRepository
import catalog2.CatalogRepositoryImpl
import datasource.CatalogApiDataSource
import datasource.CatalogDataSource
import formatting.CurrencyFormatter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.api.catalog.di.catalogApiModule
import velvato.domain.VelvaToUseCase
import velvato.viewmodel.VelvaToViewModel

/**
 * Bookings: the catalog of a station's vehicle groups and the estimate of one, up to the booking's
 * creation, and the ride-hailing form.
 */
val catalogModule = DI.Module("catalogModule") {
    import(catalogApiModule)
    bind<CatalogDataSource>() with provider { CatalogApiDataSource(instance()) }
    bind<CatalogRepository>() with provider { CatalogRepositoryImpl(instance()) }
    bind<ChargingHistoryUseCase>() with provider { ChargingHistoryUseCase(instance()) }
    bind<CatalogViewModel>() with provider { CatalogViewModel(CatalogState.Loading, instance(), instance(), CurrencyFormatter()) }
    bind<VelvaToUseCase>() with provider { VelvaToUseCase(instance(), instance()) }
    bind<BookingFormatter>() with provider { BookingFormatter(instance(), instance(), CurrencyFormatter()) }
    bind<VelvaToViewModel>() with provider { VelvaToViewModel(instance(), instance(), instance()) }
    // The form asks for the pick-up and drop-off stops; no setting of the project turns on its ASAP mode.
    bind<JalraRiaPresenter>() with provider {
        JalraRiaPresenter(instance(), instance(), instance(), instance(), instance(), instance(), instance(), isAlvaLinAsapEnabled = false)
    }
}

/** The catalog screen's container: the app's one container. */
fun catalogDiAware(): DIAware = object : DIAware {
    override val di: DI get() = Bindings.di
}
