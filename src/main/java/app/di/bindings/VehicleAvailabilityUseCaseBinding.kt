/*
 * Builds a VehicleAvailabilityUseCase from a VehicleDataProvider and a ServiceListUseCase, both
 * resolved through directDI, and passes a fixed false flag.
 */
package app.di.bindings

import app.mainstate.VehicleDataProvider
import app.mainstate2.VehicleAvailabilityUseCase
import auth.usecase.ServiceListUseCase
import nu.j_2
import pu.d_2
import pu.r_2

// Binding: VehicleAvailabilityUseCase
internal object VehicleAvailabilityUseCaseBinding : (j_2<*>) -> VehicleAvailabilityUseCase {

  override fun invoke(provider: j_2<*>): VehicleAvailabilityUseCase = provider.directDI.run {
    // Arguments are positional: VehicleDataProvider, then ServiceListUseCase, then the literal
    // false. Each dependency is keyed by its own token's superType with a null second argument.
    VehicleAvailabilityUseCase(Instance(
        d_2(r_2.d(VehicleAvailabilityUseCaseDataProviderToken().superType), VehicleDataProvider::class.java/*<VehicleDataProvider>*/),
        null), Instance(
        d_2(r_2.d(VehicleAvailabilityUseCaseServiceListToken().superType), ServiceListUseCase::class.java/*<ServiceListUseCase>*/),
        null), false)
  }
}
