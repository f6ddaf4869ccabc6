/*
 * Binds a credits repository and data source to their implementations, plus a use case and a
 * balance view model, in a Kodein module; every binding is a provider, so each lookup constructs a
 * new object.
 */
package app.di4

import app.data.repository.CreditsRepository
import app.data.repository.CreditsRepositoryImpl
import api.repository.CreditsDataSource
import api.repository.RemoteCreditsDataSource
import checkout.domain.usecase.CurrentServiceFetcher as GetCreditsUseCase
import checkout.ui.viewmodel.CreditsBalanceViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider

val creditsModule = DI.Module("creditsModule") {
	bind<CreditsRepository>() with provider { CreditsRepositoryImpl(instance()) }
	bind<CreditsDataSource>() with provider { RemoteCreditsDataSource(instance()) }
	// The import alias names the same type as CurrentServiceFetcher, so a lookup under either name
	// resolves to this binding.
	bind<GetCreditsUseCase>() with provider { GetCreditsUseCase(instance()) }
	bindProvider { CreditsBalanceViewModel(instance(), instance(), instance()) }
}
