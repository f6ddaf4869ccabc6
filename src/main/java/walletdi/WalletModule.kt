/*
 * Declares the Kodein module that wires the wallet's credits, checkout, vouchers, passes, basket,
 * purchases and card-linking objects. Apart from the imported basket modules, almost every binding
 * here is a provider, so each retrieval builds a fresh object and presenters or view models share
 * no state through these bindings. Only the four Retrofit service proxies are singletons. Each
 * instance() call resolves by the parameter type it fills when the object is retrieved, not when
 * the module is declared, so declaration order inside the module does not matter. Every needed
 * type must be bound somewhere in the container, or retrieval fails. Many use cases, mappers and
 * data sources are constructed inline instead of being resolved.
 */
package walletdi

import app.credits.domain.GetCreditPacksUseCase
import checkout.ui.viewmodel.CheckoutViewModel
import configurationusecase.GetRemoteProjectConfigurationUseCase
import app.itinerary.data.ItineraryDataSourceWrapper
import app.itinerary.data.ItineraryProvider
import app.vehicles.VehicleListUseCase
import cards.CardsRepository
import cards.CardsRepositoryImpl
import app.credits.mapper.CreditsPackMapper
import credits.CreditsPresenter
import android.content.Context
import android.content.res.Resources
import app.basket.di.basketModule
import formatting.AvailabilityFormatter
import formatting.CurrencyFormatter
import formatting.DepositFormatter
import formatting.MaxTripsFormatter
import formatting.PercentFormatter
import formatting.TariffFormatter
import formatting.TimeFormatter
import org.kodein.di.DI
import auth.usecase.GetUserIdUseCase
import app.card.usecase.CheckRfidCardScannedUseCase
import app.card.usecase.UnlinkCardUseCase
import app.card.usecase.ValidateVinUseCase
import cardpresentation.CardComposerPresenter
import cardpresentation.LinkQRCardComposerPresenter
import galnotec.cardlink.CardLinkRepository
import galnotec.cardlink.CardLinkRepositoryImpl
import j20.QRCardPollingPresenter
import j20.UnlinkCardPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import seat.code.emobility.api.user.UserApi
import seat.code.emobility.api.user.UserRetrofitApi
import seat.code.emobility.api.user.UserRetrofitService
import seat.code.emobility.card.presentation.LinkQRCardPresenter
import seat.code.emobility.card.presentation.QRCardComposerPresenter
import app.passes.PassesProvider
import app.passes.PassesRepository
import app.passes.PassesRepositoryImpl
import pe0.PassesPresenter
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.basket.di.basketApiModel
import seat.code.emobility.api.passes.PassesApi
import seat.code.emobility.api.passes.PassesRetrofitApi
import seat.code.emobility.api.passes.PassesRetrofitService
import seat.code.emobility.api.purchases.PurchasesApi
import seat.code.emobility.api.purchases.PurchasesRetrofitApi
import seat.code.emobility.api.purchases.PurchasesRetrofitService
import seat.code.emobility.api.vouchers.VouchersApi
import seat.code.emobility.api.vouchers.VouchersRetrofitApi
import seat.code.emobility.api.vouchers.VouchersRetrofitService
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import payment.method.PaymentMethodPresenter
import presentation.CheckoutPaymentCardPresenter
import presentation.CheckoutVouchersPresenter
import api.repository.RemoteVouchersRepository
import api.repository.SessionVoucherStore
import app.data.repository.VoucherRepository
import app.data.repository.VoucherRepositoryImpl
import checkout.domain.usecase.ClearCheckoutStateUseCase
import checkout.domain.usecase.GetSelectedVoucherUseCase
import checkout.domain.usecase.GetUserVouchersUseCase
import checkout.domain.usecase.SaveSelectedVoucherUseCase
import checkout.domain.usecase.SelectedVoucherUseCase
import pritavio.presentation.PritaVioPresenter
import api.repository.RemoteCreditsDataSource
import api.repository.RemotePassesRepository
import api.repository.RemoteTariffsRepository
import api.repository.SessionServicePassStore
import app.data.repository.CreditsRepository as CheckoutCreditsRepository
import app.data.repository.CreditsRepositoryImpl
import app.data.repository.PassRepository
import app.data.repository.PassRepositoryImpl
import app.data.repository.TariffRepository
import app.data.repository.TariffRepositoryImpl
import app.tariff.TariffItemMapper
import checkout.domain.usecase.ClearSelectedPassUseCase
import checkout.domain.usecase.CurrentServiceFetcher
import checkout.domain.usecase.GetPassesUseCase
import checkout.domain.usecase.GetSelectedPassUseCase
import checkout.domain.usecase.GetSelectedTariffUseCase
import checkout.domain.usecase.SaveSelectedPassUseCase
import checkout.ui.viewmodel.CheckoutPassesViewModel
import checkout.ui.viewmodel.CreditsBalanceViewModel
import presentation.MultiPassesPresenter
import presentation.PassPresentationMapper

/** The wallet's screens: checkout, basket, credits, passes, vouchers, payment methods and cards. */
val walletModule = DI.Module("walletModule") {
    // With provider, this lambda runs on every retrieval, so two screens asking for the use case
    // get two separate objects.
    bind<GetCreditPacksUseCase>() with provider { GetCreditPacksUseCase(instance()) }
    bind<CreditsPackMapper>() with provider { CreditsPackMapper() }
    // CreditsPresenter's three dependencies are looked up by its constructor's parameter types,
    // for example the CreditsPackMapper bound just above.
    bind<CreditsPresenter>() with provider { CreditsPresenter(instance(), instance(), instance()) }

    // Binding an interface to its Impl lets callers ask for CardsRepository while this line picks
    // the class.
    bind<CardsRepository>() with provider { CardsRepositoryImpl(instance()) }
    bind<ItineraryProvider>() with provider { ItineraryDataSourceWrapper(instance()) }
    bind<VehicleListUseCase>() with provider { VehicleListUseCase(instance()) }
    bind<PaymentMethodPresenter>() with provider { PaymentMethodPresenter(instance(), instance()) }
    bind<PritaVioPresenter>() with provider { PritaVioPresenter(instance(), instance()) }

    bind<GetRemoteProjectConfigurationUseCase>() with provider { GetRemoteProjectConfigurationUseCase(instance()) }
    bind<CheckoutViewModel>() with provider { CheckoutViewModel(instance()) }
    bind<CheckoutPaymentCardPresenter>() with provider { CheckoutPaymentCardPresenter(instance()) }
    // Both the remote source and the session store are created inside the lambda, so each
    // VoucherRepository gets its own store object over whatever instance() supplies.
    bind<VoucherRepository>() with provider { VoucherRepositoryImpl(RemoteVouchersRepository(instance()), SessionVoucherStore(instance())) }
    bind<app.utils.DateFormatter>() with provider { app.utils.DateFormatter() }
    // The selected-voucher use cases are built here rather than bound. ClearCheckoutStateUseCase
    // is constructed twice: once inside SelectedVoucherUseCase and once passed on its own, giving
    // two separate objects.
    bind<CheckoutVouchersPresenter>() with provider {
        CheckoutVouchersPresenter(
            GetUserVouchersUseCase(instance()),
            SelectedVoucherUseCase(GetSelectedVoucherUseCase(instance()), ClearCheckoutStateUseCase(instance())),
            SaveSelectedVoucherUseCase(instance()),
            ClearCheckoutStateUseCase(instance()),
        )
    }

    // The checkout's credits balance and its tariff and bought passes.
    bind<CheckoutCreditsRepository>() with provider { CreditsRepositoryImpl(RemoteCreditsDataSource(instance())) }
    // CurrentServiceFetcher is built inline for each view model, and the two remaining arguments
    // come from the container.
    bind<CreditsBalanceViewModel>() with provider { CreditsBalanceViewModel(CurrentServiceFetcher(instance()), instance(), instance()) }
    // Like the voucher repository, every PassRepository gets a fresh remote source and session
    // store.
    bind<PassRepository>() with provider { PassRepositoryImpl(RemotePassesRepository(instance()), SessionServicePassStore(instance())) }
    bind<TariffRepository>() with provider { TariffRepositoryImpl(RemoteTariffsRepository(instance())) }
    // Every use case and mapper of the checkout passes screen is new for each view model. The
    // tariff mapper uses app.tariff.format.TariffFormatter and app.formatting.TimeFormatter, which
    // are built directly. The formatting.TariffFormatter and formatting.TimeFormatter bound below
    // are different types, so changing those bindings does not affect this mapper.
    bind<CheckoutPassesViewModel>() with provider {
        CheckoutPassesViewModel(
            GetPassesUseCase(instance()),
            GetSelectedTariffUseCase(instance(), instance()),
            GetSelectedPassUseCase(instance(), instance()),
            SaveSelectedPassUseCase(instance(), instance()),
            ClearSelectedPassUseCase(instance(), instance()),
            PassPresentationMapper(instance(), instance(), instance(), instance()),
            TariffItemMapper(app.tariff.format.TariffFormatter(instance(), instance(), app.formatting.TimeFormatter())),
            instance(),
        )
    }

    // The multi-pass picker: the bought passes, one for each passenger.
    bind<MultiPassesPresenter>() with provider {
        // The picker gets its own GetPassesUseCase and PassPresentationMapper, separate from those
        // built for CheckoutPassesViewModel.
        MultiPassesPresenter(GetPassesUseCase(instance()), PassPresentationMapper(instance(), instance(), instance(), instance()))
    }

    // Basket and purchase: the basket's API, its screens' bindings, and the texts of its products.
    import(basketApiModel)
    import(basketModule)
    // Retrofit.create builds an implementation of the service interface from its annotations.
    // Binding it as a singleton does that once per container, and every PurchasesApi handed out by
    // the provider below wraps the same service.
    bind<PurchasesRetrofitService>() with singleton { instance<Retrofit>().create(PurchasesRetrofitService::class.java) }
    bind<PurchasesApi>() with provider { PurchasesRetrofitApi(instance()) }
    // The passes service follows the same pattern: one Retrofit-made service, wrapped by a new
    // PassesApi on each retrieval.
    bind<PassesRetrofitService>() with singleton { instance<Retrofit>().create(PassesRetrofitService::class.java) }
    bind<PassesApi>() with provider { PassesRetrofitApi(instance()) }
    // The vouchers service also follows it; VouchersApi wraps the single VouchersRetrofitService.
    bind<VouchersRetrofitService>() with singleton { instance<Retrofit>().create(VouchersRetrofitService::class.java) }
    bind<VouchersApi>() with provider { VouchersRetrofitApi(instance()) }
    // Resources are read from the bound Context at each retrieval rather than stored in the
    // container.
    bind<Resources>() with provider { instance<Context>().resources }
    // The currency and percent formatters take no dependencies, and a new one is made per request.
    bind<CurrencyFormatter>() with provider { CurrencyFormatter() }
    bind<PercentFormatter>() with provider { PercentFormatter() }
    bind<TimeFormatter>() with provider { TimeFormatter(instance()) }
    bind<MaxTripsFormatter>() with provider { MaxTripsFormatter(instance()) }
    // AvailabilityFormatter's three arguments are resolved by type at retrieval, so each type it
    // needs must be bound when it is first asked for.
    bind<AvailabilityFormatter>() with provider { AvailabilityFormatter(instance(), instance(), instance()) }
    bind<DepositFormatter>() with provider { DepositFormatter(instance(), instance()) }
    bind<TariffFormatter>() with provider { TariffFormatter(instance(), instance()) }

    // Passes.
    bind<PassesRepository>() with provider { PassesRepositoryImpl(instance()) }
    // PassesProvider resolves its one argument by type; PassesRepository bound above has a binding
    // that fits such a parameter.
    bind<PassesProvider>() with provider { PassesProvider(instance()) }
    // PassesPresenter takes six container instances, each found by the type of its constructor
    // parameter.
    bind<PassesPresenter>() with provider { PassesPresenter(instance(), instance(), instance(), instance(), instance(), instance()) }

    // Cards: linking the user's RFID card by a vehicle's QR code and reader, and unlinking it.
    bind<UserRetrofitService>() with singleton { instance<Retrofit>().create(UserRetrofitService::class.java) }
    // UserApi wraps the singleton UserRetrofitService bound above.
    bind<UserApi>() with provider { UserRetrofitApi(instance()) }
    // The card link repository takes its one dependency from the container; UserApi bound above is
    // a candidate for it.
    bind<CardLinkRepository>() with provider { CardLinkRepositoryImpl(instance()) }
    bind<GetUserIdUseCase>() with provider { GetUserIdUseCase(instance()) }
    // Two arguments resolved by type; a missing binding for either makes every ValidateVinUseCase
    // retrieval fail.
    bind<ValidateVinUseCase>() with provider { ValidateVinUseCase(instance(), instance()) }
    bind<CheckRfidCardScannedUseCase>() with provider { CheckRfidCardScannedUseCase(instance()) }
    bind<UnlinkCardUseCase>() with provider { UnlinkCardUseCase(instance()) }
    // The three composer presenters have no constructor dependencies; each retrieval returns a new
    // one.
    bind<CardComposerPresenter>() with provider { CardComposerPresenter() }
    bind<LinkQRCardComposerPresenter>() with provider { LinkQRCardComposerPresenter() }
    bind<QRCardComposerPresenter>() with provider { QRCardComposerPresenter() }
    bind<LinkQRCardPresenter>() with provider { LinkQRCardPresenter(instance()) }
    // Each presenter gets a new CoroutineScope on Dispatchers.IO. Its SupervisorJob keeps one
    // failed child coroutine from cancelling the scope or its other children. Nothing in this
    // module cancels the scope, so its lifetime is left to the presenter.
    bind<QRCardPollingPresenter>() with provider { QRCardPollingPresenter(CoroutineScope(Dispatchers.IO + SupervisorJob()), instance()) }
    // UnlinkCardPresenter's two dependencies are resolved by type; UnlinkCardUseCase above is one
    // binding that can satisfy them.
    bind<UnlinkCardPresenter>() with provider { UnlinkCardPresenter(instance(), instance()) }
}
