package network

import org.kodein.di.DI
import seat.code.emobility.api.di.apiInfrastructureModule

/** The network's module (HTTP client, Retrofit) under the names that the alternative containers import. */
object NetworkDi {
    val module: DI.Module get() = apiInfrastructureModule
}

val NetworkModule: DI.Module get() = apiInfrastructureModule
