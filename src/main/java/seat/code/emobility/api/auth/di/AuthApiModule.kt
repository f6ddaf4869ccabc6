/*
 * Registers the authentication layer in Kodein DI, building a shared Retrofit auth service from
 * the "moshi"-tagged Retrofit and SSO auth backed by one shared AppAuth AuthorizationService.
 */
package seat.code.emobility.api.auth.di

import android.content.Context
import app.storage2.SessionStorage
import net.openid.appauth.AuthorizationService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.auth.AuthApi
import seat.code.emobility.api.auth.AuthRetrofitApi
import seat.code.emobility.api.auth.AuthRetrofitService
import seat.code.emobility.api.auth.SSOAuth
import seat.code.emobility.api.auth.SSOAuthApi

val authApiModule = DI.Module("authApiModule") {
    bind<AuthRetrofitService>() with singleton { instance<Retrofit>(tag = "moshi").create(AuthRetrofitService::class.java) }
    // A provider builds a new wrapper on each retrieval, but every wrapper shares the singleton
    // service.
    bind<AuthApi>() with provider { AuthRetrofitApi(instance<AuthRetrofitService>()) }
    bind<SSOAuthApi>() with provider { SSOAuth(instance<AuthorizationService>(),instance<SessionStorage>()) }
    // Binding after its use above works because Kodein resolves instances only when they are
    // retrieved.
    bind<AuthorizationService>() with singleton { AuthorizationService(instance<Context>()) }
}
