package logbook.di

import kotlinx.coroutines.Dispatchers
import logbook.model.LogbookState
import logbook.viewmodel.LogbookViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/** The logbook: the trip details form's view model, with an empty form. */
val logbookModule = DI.Module("logbookModule") {
    bind<LogbookViewModel>() with provider { LogbookViewModel(LogbookState(), Dispatchers.IO, instance(), instance(), instance(), instance()) }
}
