/*
 * Creates a DriverMainStateHolderImpl whose state starts at Selection.NoSelection, wrapped by
 * i0_2.a.
 */
package app.di.bindings

import app.mainstate.DriverMainStateHolderImpl
import app.mobility.booking.Selection
import nu.j_2
import os.i0_2

// Binding: DriverMainStateHolderImpl
internal object DriverMainStateHolderBinding : (j_2<*>) -> DriverMainStateHolderImpl {

  /**
   * Each invoke builds a new holder with its own NoSelection start, and reads nothing from
   * singleton.
   */
  override fun invoke(singleton: j_2<*>): DriverMainStateHolderImpl = DriverMainStateHolderImpl(
      i0_2.a(Selection.NoSelection), )
}
