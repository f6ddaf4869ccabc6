package menudi

import app.servicehours.usecase.GetCurrentServiceHoursUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import seat.code.emobility.api.servicehours.di.serviceHoursApiModule
import seat.code.emobility.webview.presentation.WebviewPresenter

/** The menu and the screens it opens: web pages, service hours, contact support. */
val menuModule = DI.Module("menuModule") {
    import(serviceHoursApiModule)

    bind<WebviewPresenter>() with provider { WebviewPresenter() }

    bind<GetCurrentServiceHoursUseCase>() with provider { GetCurrentServiceHoursUseCase(instance()) }
}
