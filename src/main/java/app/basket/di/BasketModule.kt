/*
 * Kodein DI module that wires the basket purchase flow: data-layer repositories, the basket
 * sources, the basket use cases, pass formatters and the basket screens' view models. Every
 * `instance()` argument is looked up by the constructor parameter's type when the object is built,
 * so view models pull in use cases, which pull in repositories. Every binding except
 * `BasketSource` is a provider and builds a fresh object on each request. `BasketSource` is a
 * singleton, so one object and any state it keeps is shared by everything that depends on it.
 */
package app.basket.di

import app.config.featureFlags
import app.pass.format.DiscountFormatter
import app.pass.format.PassDescriptionFormatter
import app.pass.format.PassDetailsFormatter
import app.pass.format.TermsOfUseProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import data.purchase.BasketRepository
import data.purchase.BasketRepositoryImpl
import data.purchase.CreditsPackRepository
import data.purchase.CreditsPackRepositoryImpl
import data.purchase.PassRepository
import data.purchase.PassRepositoryImpl
import data.purchase.VoucherRepository
import data.purchase.VoucherRepositoryImpl
import app.basket.repository.BasketOptionsSource
import app.basket.repository.VoucherRepositoryImpl as BasketOptionsSourceImpl
import app.basket.repository.BasketRepository as BasketSource
import app.basket.repository.BasketRepositoryImpl as BasketSourceImpl
import usecase.AddPackToBasketUseCase
import usecase.AddPassToBasketUseCase
import usecase.BasketVouchersUseCase
import usecase.ConfirmBasketPurchaseUseCase
import usecase.CreateBasketUseCase
import usecase.GetBasketStreamUseCase
import usecase.RemoveVoucherFromBasketUseCase
import usecase.ReplaceVoucherInBasketUseCase
import usecase.UpdateBasketUseCase
import usecase.ValidUserVouchersUseCase
import basket.ui.viewmodel.BasketPackTermsOfUseViewModel
import basket.ui.viewmodel.BasketPackViewModel
import basket.ui.viewmodel.BasketPassTermsOfUseViewModel
import basket.ui.viewmodel.BasketPassViewModel
import basket.ui.viewmodel.BasketViewModel
import basket.ui.viewmodel.BasketVouchersViewModel

val basketModule = DI.Module("basketModule") {
    // Dependencies are resolved only when the provider runs, so binding order here does not
    // matter, and a missing binding fails when the object is requested, not when the module is
    // declared.
    bind<BasketRepository>() with provider { BasketRepositoryImpl(instance(), instance()) }
    bind<PassRepository>() with provider { PassRepositoryImpl(instance()) }
    bind<VoucherRepository>() with provider { VoucherRepositoryImpl(instance()) }
    bind<CreditsPackRepository>() with provider { CreditsPackRepositoryImpl(instance()) }
    // Scoped as a singleton, unlike its neighbours, so all use cases and view models in one
    // container get the same source object.
    bind<BasketSource>() with singleton { BasketSourceImpl(instance(), instance(), instance()) }
    // The alias keeps this `VoucherRepositoryImpl` distinct from the `data.purchase` class of the
    // same name bound above.
    bind<BasketOptionsSource>() with provider { BasketOptionsSourceImpl(instance()) }
    bind<CreateBasketUseCase>() with provider { CreateBasketUseCase(instance()) }
    bind<AddPassToBasketUseCase>() with provider { AddPassToBasketUseCase(instance()) }
    bind<AddPackToBasketUseCase>() with provider { AddPackToBasketUseCase(instance()) }
    bind<BasketVouchersUseCase>() with provider { BasketVouchersUseCase(instance()) }
    bind<ConfirmBasketPurchaseUseCase>() with provider { ConfirmBasketPurchaseUseCase(instance()) }
    bind<GetBasketStreamUseCase>() with provider { GetBasketStreamUseCase(instance()) }
    bind<UpdateBasketUseCase>() with provider { UpdateBasketUseCase(instance()) }
    bind<ValidUserVouchersUseCase>() with provider { ValidUserVouchersUseCase(instance()) }
    bind<RemoveVoucherFromBasketUseCase>() with provider { RemoveVoucherFromBasketUseCase(instance()) }
    bind<ReplaceVoucherInBasketUseCase>() with provider { ReplaceVoucherInBasketUseCase(instance(), instance(), instance()) }
    // Each of the seven arguments is matched to its constructor parameter by type, so parameters
    // that share a type receive the same binding.
    bind<PassDetailsFormatter>() with provider { PassDetailsFormatter(instance(), instance(), instance(), instance(), instance(), instance(), instance()) }
    bind<PassDescriptionFormatter>() with provider { PassDescriptionFormatter(instance(), instance(), instance()) }
    bind<DiscountFormatter>() with provider { DiscountFormatter(instance()) }
    bind<TermsOfUseProvider>() with provider { TermsOfUseProvider(instance(), instance()) }

    // `featureFlags().buy` is read each time a view model is built, not once when the module
    // loads; `bindProvider` binds each view model under its own concrete class.
    bindProvider { BasketViewModel(featureFlags().buy, instance(), instance(), instance(), instance(), instance(), instance()) }
    bindProvider { BasketPassViewModel(instance(), instance(), instance(), instance(), instance()) }
    bindProvider { BasketPackViewModel(instance(), instance(), instance()) }
    bindProvider { BasketPassTermsOfUseViewModel(instance(), instance(), instance()) }
    bindProvider { BasketPackTermsOfUseViewModel(instance()) }
    bindProvider { BasketVouchersViewModel(instance(), instance(), instance(), instance(), instance()) }
}
