package network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import environment.currentEnvironment
import jsonapi.JsonApiConverterFactory
import okhttp3.OkHttpClient
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Retrofit on the environment's base URL, reading JSON:API documents and plain JSON with Moshi. */
val networkModule = DI.Module("networkModule") {
    bind<Moshi>() with singleton { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    bind<OkHttpClient>() with singleton { OkHttpClient.Builder().build() }

    bind<Retrofit>() with singleton {
        Retrofit.Builder()
            .baseUrl(currentEnvironment().apiBaseUrl)
            .client(instance())
            .addConverterFactory(JsonApiConverterFactory(instance()))
            .addConverterFactory(MoshiConverterFactory.create(instance()))
            .build()
    }
}
