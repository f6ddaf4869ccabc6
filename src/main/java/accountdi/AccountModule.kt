/*
 * Builds the Kodein module for the account flows, from the profile and session data layer through
 * the use cases to each screen's presenter. Only four bindings are singletons: Loading, the
 * session repository and the two Retrofit services. Each of those is built once per container and
 * shared. Every other binding is a provider that yields a fresh object on each retrieval, so
 * presenters and use cases share state only through those four. Every argument comes from
 * instance(), which resolves by the constructor parameter's type when the object is built. The
 * order of the binds therefore does not matter, but each requested type, tag included, must be
 * bound somewhere in the container.
 */
package accountdi

import auth.usecase.SessionRefreshUseCase
import app.config.FeatureFlags
import app.auth.sso.SSOApiDataSource
import app.auth.sso.SsoRepository as SsoRepositoryMobility
import app.countrycode.CountryCodes
import app.sso.SsoRepository
import app.sso.SsoRepositoryImpl
import app.localization.ViewModelFactory
import app.mainstate2.ObserveAnonymousTokenUseCase
import app.session.AuthRepository
import app.session.AuthRepositoryImpl
import app.session.SessionRepository
import app.session.SessionRepositoryImpl
import app.session.ProfileRepository
import app.session.ProfileRepositoryImpl
import app.session.UserServiceRepository
import app.session.UserServiceRepositoryImpl
import auth.usecase.PaymentMethodProfileCheckUseCase
import auth.usecase.ProfileCheckUseCase
import auth.usecase.ProfileVerificationUseCase
import auth.usecase.SignInUseCase
import configuration.GetRemoteProjectConfigurationUseCase
import configuration.HasProjectConfigurationPaymentMethodEnabledUseCase
import datasource.ProfileApiDataSource
import datasource.ProfileDataSource
import datasource.UserServiceApiDataSource
import datasource.UserServiceDataSource
import phoneverification.usecase.ConfirmSignUpUseCase
import phoneverification.usecase.ResendSignUpCodeUseCase
import registrationcompleted.sharing.presentation.RegistrationCompletedPresenter
import retrofit2.Retrofit
import seat.code.emobility.phoneverification.presentation.PhoneVerificationPresenter
import seat.code.emobility.create.profile.presentation.CreateProfileComposerPresenter
import seat.code.emobility.api.user.SSOUserApi
import seat.code.emobility.api.user.SSOUserRetrofitApi
import seat.code.emobility.api.user.SSOUserRetrofitService
import sso.signin.SsoCompleteAccountPresenter
import sso.signin.SsoSignInPresenter
import sso.usecase.RegisterSsoUserUseCase
import sso.usecase.SsoConfigLookup
import sso.usecase.SsoSignInUseCase
import sso.usecase.UserStateMapper
import seat.code.emobility.api.profile.ProfileApi
import seat.code.emobility.api.profile.ProfileRetrofitApi
import seat.code.emobility.api.profile.ProfileRetrofitService
import datasource.AuthApiDataSource
import datasource.AuthDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import legal.usecase.GetLegalUrlUseCase
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.country.code.presentation.CountryCodesPresenter
import signin.chooser.presentation.SignInChooserPresenter
import signin.chooser.presentation.SignUpChooserPresenter
import signup.presentation.SignUpPresenter
import signup.usecase.SignUpUseCase

/**
 * The account screens (sign-in chooser, guest continue, sign-up, sign-in through the sign-in service, phone
 * verification, create profile, registration completed): their
 * presenters, the use cases they run and the session that a sign-in keeps.
 */
val accountModule = DI.Module("accountModule") {
    // Being a singleton, every object built by this container that takes a Loading receives this
    // same instance rather than its own.
    bind<Loading>() with singleton { Loading() }

    // One session repository, so every reader sees the signed-in state that a sign-in writes.
    bind<SessionRefreshUseCase>() with provider { SessionRefreshUseCase(instance()) }
    // The MutableStateFlow starts at null and exists once per container because it is created
    // inside the singleton block; with a provider, each reader would get its own flow starting at
    // null.
    bind<SessionRepository>() with singleton { SessionRepositoryImpl(instance(), instance(), instance(), MutableStateFlow(null)) }
    bind<AuthDataSource>() with provider { AuthApiDataSource(instance()) }
    bind<AuthRepository>() with provider { AuthRepositoryImpl(instance()) }
    // Uses the Retrofit bound without a tag; the created service is kept for the container's
    // lifetime, while the ProfileRetrofitApi wrapping it is rebuilt on each retrieval.
    bind<ProfileRetrofitService>() with singleton { instance<Retrofit>().create(ProfileRetrofitService::class.java) }
    bind<ProfileApi>() with provider { ProfileRetrofitApi(instance()) }
    bind<ProfileDataSource>() with provider { ProfileApiDataSource(instance()) }
    bind<UserServiceDataSource>() with provider { UserServiceApiDataSource(instance()) }
    bind<ProfileRepository>() with provider { ProfileRepositoryImpl(instance()) }
    bind<UserServiceRepository>() with provider { UserServiceRepositoryImpl(instance()) }
    bind<GetRemoteProjectConfigurationUseCase>() with provider { GetRemoteProjectConfigurationUseCase(instance()) }
    bind<HasProjectConfigurationPaymentMethodEnabledUseCase>() with provider { HasProjectConfigurationPaymentMethodEnabledUseCase(instance()) }
    // A class retrieving ProfileCheckUseCase gets PaymentMethodProfileCheckUseCase, so swapping
    // the check means changing only this line.
    bind<ProfileCheckUseCase>() with provider { PaymentMethodProfileCheckUseCase(instance()) }
    // Each instance() takes its type from the constructor parameter in the same position, so the
    // constructor's parameter order decides which binding each argument receives.
    bind<ProfileVerificationUseCase>() with provider { ProfileVerificationUseCase(instance(), instance(), instance(), instance(), instance()) }
    bind<SignInUseCase>() with provider { SignInUseCase(instance(), instance()) }
    bind<SignUpUseCase>() with provider { SignUpUseCase(instance()) }
    bind<GetLegalUrlUseCase>() with provider { GetLegalUrlUseCase() }
    bind<ViewModelFactory>() with provider { ViewModelFactory() }
    bind<ObserveAnonymousTokenUseCase>() with provider { ObserveAnonymousTokenUseCase(instance()) }

    bind<ConfirmSignUpUseCase>() with provider { ConfirmSignUpUseCase(instance()) }
    bind<ResendSignUpCodeUseCase>() with provider { ResendSignUpCodeUseCase(instance()) }
    bind<UserStateMapper>() with provider { UserStateMapper() }
    bind<PhoneVerificationPresenter>() with provider {
        PhoneVerificationPresenter(instance(), instance(), instance(), instance(), instance())
    }

    bind<CountryCodes>() with provider { CountryCodes(instance()) }
    bind<CountryCodesPresenter>() with provider { CountryCodesPresenter(instance()) }

    bind<RegistrationCompletedPresenter>() with provider { RegistrationCompletedPresenter(instance()) }
    bind<CreateProfileComposerPresenter>() with provider { CreateProfileComposerPresenter(instance(), instance()) }

    // Sign-in through the sign-in service (AppAuth); the account's completion registers with the backend.
    bind<SSOUserRetrofitService>() with singleton { instance<Retrofit>(tag = "moshi").create(SSOUserRetrofitService::class.java) }
    // Wraps the service built just above from the Retrofit tagged "moshi", not the untagged one
    // the profile service uses; a missing "moshi" binding fails only when this chain is first
    // retrieved.
    bind<SSOUserApi>() with provider { SSOUserRetrofitApi(instance()) }
    // SsoRepositoryMobility is the import alias of app.auth.sso.SsoRepository, a separate type
    // from the app.sso.SsoRepository bound next, so the two bindings do not clash.
    bind<SsoRepositoryMobility>() with provider { SSOApiDataSource(instance(), instance(), instance()) }
    bind<SsoRepository>() with provider { SsoRepositoryImpl(instance()) }
    bind<SsoConfigLookup>() with provider { SsoConfigLookup(instance()) }
    bind<SsoSignInUseCase>() with provider { SsoSignInUseCase(instance(), instance(), instance()) }
    bind<SsoSignInPresenter>() with provider { SsoSignInPresenter(instance(), instance(), instance(), instance()) }

    bind<RegisterSsoUserUseCase>() with provider { RegisterSsoUserUseCase(instance()) }
    bind<SsoCompleteAccountPresenter>() with provider {
        SsoCompleteAccountPresenter(instance(), instance(), instance(), instance(), instance())
    }

    bind<SignUpChooserPresenter>() with provider { SignUpChooserPresenter(instance()) }
    bind<SignInChooserPresenter>() with provider {
        // The multi-project flag is read each time this provider runs, so a presenter keeps the
        // value it was built with even if the flag changes later.
        SignInChooserPresenter(FeatureFlags.get().isMultiProjectEnabled(), instance(), instance())
    }
    bind<SignUpPresenter>() with provider {
        // The first two arguments are the scopes bound under the tags "coroutine_scope:main" and
        // "coroutine_scope:bg"; both must exist under exactly these tags, and their order must
        // match the constructor's.
        SignUpPresenter(
            instance(tag = "coroutine_scope:main"), instance(tag = "coroutine_scope:bg"),
            instance(), instance(), instance(), instance(), instance(), instance(),
        )
    }
}
