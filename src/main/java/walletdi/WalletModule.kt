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
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import payment.method.PaymentMethodPresenter
import pritavio.presentation.PritaVioPresenter

/** The wallet's screens: checkout, basket, credits, passes, vouchers, payment methods and cards. */
val walletModule = DI.Module("walletModule") {
    bind<GetCreditPacksUseCase>() with provider { GetCreditPacksUseCase(instance()) }
    bind<CreditsPackMapper>() with provider { CreditsPackMapper() }
    bind<CreditsPresenter>() with provider { CreditsPresenter(instance(), instance(), instance()) }

    bind<CardsRepository>() with provider { CardsRepositoryImpl(instance()) }
    bind<ItineraryProvider>() with provider { ItineraryDataSourceWrapper(instance()) }
    bind<VehicleListUseCase>() with provider { VehicleListUseCase(instance()) }
    bind<PaymentMethodPresenter>() with provider { PaymentMethodPresenter(instance(), instance()) }
    bind<PritaVioPresenter>() with provider { PritaVioPresenter(instance(), instance()) }

    bind<GetRemoteProjectConfigurationUseCase>() with provider { GetRemoteProjectConfigurationUseCase(instance()) }
    bind<CheckoutViewModel>() with provider { CheckoutViewModel(instance()) }
}
