/*
 * Registers checkout formatters, a wallet check use case and two view models in a Kodein module;
 * every binding is a provider, so each lookup builds a new object.
 */
package app.di4

import app.tariff.format.TariffFormatter
import app.tariff.format.VoucherFormatter
import checkout.domain.usecase.CheckIfWalletIsEnabledUseCase
import checkout.ui.viewmodel.CheckoutViewModel
import checkout.ui.viewmodel.CheckoutWidgetViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider

val checkoutModule = DI.Module("checkoutModule") {
	bindProvider { VoucherFormatter() }
	bindProvider { TariffFormatter(instance(), instance(), instance()) }
	bind<CheckIfWalletIsEnabledUseCase>() with provider { CheckIfWalletIsEnabledUseCase(instance()) }
	bindProvider { CheckoutViewModel(instance()) }
	// Each instance() is resolved by its parameter's type, so the container must bind all eleven
	// argument types.
	bindProvider { CheckoutWidgetViewModel(instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance(), instance()) }
}
