package network

import org.kodein.di.DI
import seat.code.emobility.api.di.apiInfrastructureModule

/** Retrofit on the environment's base URL, with the API layer's infrastructure. */
val networkModule = DI.Module("networkModule") {
    import(apiInfrastructureModule)
}
