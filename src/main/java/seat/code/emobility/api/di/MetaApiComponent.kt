/*
 * Holds a reassignable Kodein container that exposes only apiInfrastructureModule's bindings.
 */
package seat.code.emobility.api.di

import org.kodein.di.DI

var metaApiComponent: DI = DI {
    import(apiInfrastructureModule)
}
