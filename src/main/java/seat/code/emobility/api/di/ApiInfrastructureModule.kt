package seat.code.emobility.api.di

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import crash.CrashReporter
import environment.currentEnvironment
import java.io.File
import java.util.Date
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.auth.model.RefreshTokenResponseApiModel
import seat.code.emobility.api.extensions.addEnumJsonAdapters
import seat.code.emobility.api.instrumentation.converter.DateQueryConverterFactory
import seat.code.emobility.api.instrumentation.interceptor.AuthInterceptor
import seat.code.emobility.api.instrumentation.interceptor.CacheControlInterceptor
import seat.code.emobility.api.instrumentation.interceptor.JsonApiInterceptor
import seat.code.emobility.api.instrumentation.interceptor.OfflineInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ProjectInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ResponseInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ServiceInterceptor
import seat.code.emobility.api.instrumentation.interceptor.TenantInterceptor
import seat.code.emobility.api.instrumentation.interceptor.TokenAuthenticator
import bv.a_2
import ws.h_2
import ws.r_2

/**
 * The API layer's infrastructure on the backend of the environment's base URL: Moshi reading JSON:API resources,
 * dates and enums, and the client whose interceptors add the headers that the backend needs, turn its refusals
 * into exceptions and serve the offline cache, with the authenticator that refreshes the session on a 401.
 */
val apiInfrastructureModule = DI.Module("apiInfrastructureModule") {
    bind<Moshi>() with singleton {
        // The resource types that the infrastructure reads itself; the feature models join through jsonApiTypes.
        val jsonApiAdapterFactory = r_2.b()
            .a(RefreshTokenResponseApiModel::class.java)
            .b()
        Moshi.Builder()
            .add(jsonApiAdapterFactory)
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .addEnumJsonAdapters()
            .add(lm.b_2())
            .build()
    }
    bind<CrashReporter>() with singleton { CrashReporter.instance() }
    bind<ResponseInterceptor>() with singleton { ResponseInterceptor(instance()) }
    bind<OfflineInterceptor>() with singleton { OfflineInterceptor() }
    bind<AuthInterceptor>() with singleton { AuthInterceptor(instance(), instance()) }
    bind<ProjectInterceptor>() with singleton { ProjectInterceptor(instance()) }
    bind<TenantInterceptor>() with singleton { TenantInterceptor(instance()) }
    bind<ServiceInterceptor>() with singleton { ServiceInterceptor(instance(), instance(), instance()) }
    bind<JsonApiInterceptor>() with singleton { JsonApiInterceptor() }
    bind<TokenAuthenticator>() with singleton {
        TokenAuthenticator(
            sessionPreferences = instance(),
            offlinePreferences = instance(),
            appPreferences = instance(),
            moshi = instance(),
            // The refresh goes out bare: the headers are its own, and its refusal is read, not thrown.
            client = OkHttpClient(),
            ssoAuth = instance(),
            refreshTokenUrl = currentEnvironment().apiBaseUrl.toHttpUrl().resolve(REFRESH_TOKEN_PATH).toString(),
        )
    }
    bind<OkHttpClient>() with singleton {
        // Application interceptors run in the order added on the request: the response check sees the final
        // answer, after the authenticator's retry, and the offline fallback wraps the network.
        OkHttpClient.Builder()
            .cache(Cache(File(instance<Context>().cacheDir, "api"), CACHE_SIZE))
            .addInterceptor(instance<ResponseInterceptor>())
            .addInterceptor(instance<OfflineInterceptor>())
            .addInterceptor(instance<AuthInterceptor>())
            .addInterceptor(instance<ProjectInterceptor>())
            .addInterceptor(instance<TenantInterceptor>())
            .addInterceptor(instance<ServiceInterceptor>())
            .addInterceptor(instance<JsonApiInterceptor>())
            .addNetworkInterceptor(CacheControlInterceptor())
            .authenticator(instance<TokenAuthenticator>())
            .build()
    }
    bind<Retrofit>() with singleton { buildApiRetrofit(instance(), instance()) }
    // Only lookups with the "moshi" tag get the plain JSON converter, for the types the JSON:API one declines.
    bind<Retrofit>(tag = "moshi") with singleton { buildApiRetrofit(instance(), instance(), moshiConverterEnabled = true) }
}

private const val REFRESH_TOKEN_PATH = "/api/auth/commands"

private const val CACHE_SIZE = 10L * 1024 * 1024

private fun buildApiRetrofit(httpClient: OkHttpClient, moshi: Moshi, moshiConverterEnabled: Boolean = false) = Retrofit.Builder()
    .baseUrl(currentEnvironment().apiBaseUrl)
    .client(httpClient)
    .addConverterFactory(h_2.b(moshi))
    .addConverterFactory(DateQueryConverterFactory())
    .apply {
        if (moshiConverterEnabled)
            addConverterFactory(a_2.a(moshi))
    }
    .build()
