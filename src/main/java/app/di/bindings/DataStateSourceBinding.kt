/*
 * Exposes Bindings.appLifecycleState() as a g0_2 of DataState by passing it through e_2.c.
 */
package app.di.bindings

import app.mobility.booking.DataState
import appstate.Bindings
import nu.j_2
import os.e_2
import os.g0_2

// Binding: g0_2<DataState>
internal object DataStateSourceBinding : (j_2<*>) -> g0_2<out DataState> {

  override fun invoke(singleton: j_2<*>): g0_2<DataState> = e_2.c(Bindings.appLifecycleState())
}
