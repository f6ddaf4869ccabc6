/*
 * Builds a VehicleAvailabilityCheckerImpl over an AppStorage that it resolves through directDI. It
 * returns the Impl type, while VehicleAvailabilityCheckerTypeToken names
 * VehicleAvailabilityChecker.
 */
package app.di.bindings

import app.booking.data2.VehicleAvailabilityCheckerImpl
import app.storage2.AppStorage
import nu.j_2
import pu.d_2
import pu.r_2

// Binding: VehicleAvailabilityChecker
internal object VehicleAvailabilityCheckerBinding : (j_2<*>) -> VehicleAvailabilityCheckerImpl {

  override fun invoke(provider: j_2<*>): VehicleAvailabilityCheckerImpl = provider.directDI.run {
    // The AppStorage key uses VehicleAvailabilityCheckerAppStorageToken's superType and a null
    // second argument.
    VehicleAvailabilityCheckerImpl(Instance(
        d_2(r_2.d(VehicleAvailabilityCheckerAppStorageToken().superType), AppStorage::class.java/*<AppStorage>*/),
        null), )
  }
}
