/*
 * Sets up a Kodein module that points Retrofit at a local MockWebServer, so API calls run without
 * a real backend. Moshi is bound as a provider and rebuilt on each injection; the interceptors,
 * server, client and both Retrofit instances are singletons. Both Retrofit bindings share the
 * server, client and Moshi, and differ only in one extra converter.
 */
package seat.code.emobility.api.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockWebServer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import seat.code.emobility.api.extensions.addEnumJsonAdapters
import seat.code.emobility.api.instrumentation.converter.DateQueryConverterFactory
import seat.code.emobility.api.instrumentation.interceptor.JsonApiInterceptor
import seat.code.emobility.api.instrumentation.interceptor.OfflineInterceptor
import seat.code.emobility.api.instrumentation.interceptor.ResponseInterceptor
import bv.a_2
import ws.h_2
import ws.r_2
import java.util.Date

val apiTestingInfrastructureModule = DI.Module("apiTestingInfrastructureModule") {
    bind<Moshi>() with provider {
        val jsonApiAdapterFactory = r_2.b()
            .a(*jsonApiTypes.toTypedArray())
            .b()
        Moshi.Builder()
            .add(jsonApiAdapterFactory)
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .addEnumJsonAdapters()
            .add(lm.b_2())
            .build()
    }
    // The constructor argument is resolved from this container by its parameter type.
    bind<ResponseInterceptor>() with singleton { ResponseInterceptor(instance()) }
    bind<OfflineInterceptor>() with singleton { OfflineInterceptor() }
    bind<MockWebServer>() with singleton {
        MockWebServer().apply {
            dispatcher = bu.f_2().apply { setFailFast(bu.b_2()) }
        }
    }
    bind<JsonApiInterceptor>() with singleton { JsonApiInterceptor() }
    bind<OkHttpClient>() with singleton {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val responseInterceptor = instance<ResponseInterceptor>()
        val jsonApiInterceptor = instance<JsonApiInterceptor>()
        // OkHttp runs application interceptors in the order added, so logging sees each request
        // before the other two interceptors and each response after them.
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(responseInterceptor)
            .addInterceptor(jsonApiInterceptor)
            .build()
    }
    bind<Retrofit>() with singleton { buildRetrofit(instance(), instance(), instance()) }
    // Callers must ask for the "moshi" tag to get the extra converter; the untagged binding leaves
    // it out.
    bind<Retrofit>(tag = "moshi") with singleton { buildRetrofit(instance(), instance(), instance(), moshiConverterEnabled = true) }
}

/**
 * Retrofit tries converter factories in the order added, so the optional one is consulted last.
 */
private fun buildRetrofit(mockWebServer: MockWebServer, httpClient: OkHttpClient, moshi: Moshi, moshiConverterEnabled: Boolean = false) = Retrofit.Builder()
    .baseUrl(mockWebServer.url("/"))
    .client(httpClient)
    .addConverterFactory(h_2.b(moshi))
    .addConverterFactory(DateQueryConverterFactory())
    .apply {
        if (moshiConverterEnabled)
            addConverterFactory(a_2.a(moshi))
    }
    .build()
