/*
 * Assembles a PoiRepositoryImpl from a PoisSource and a PoiSelection, both taken through the same
 * object that singleton.f() returns.
 */
package app.di.bindings

import app.booking.data2.PoiSelection
import app.booking.data2.PoisSource
import app.mainstate.PoiRepositoryImpl
import nu.j_2
import pu.d_2
import pu.r_2

// Binding: PoiRepository
internal object PoiRepositoryBinding : (j_2<*>) -> PoiRepositoryImpl {

  override fun invoke(singleton: j_2<*>): PoiRepositoryImpl = singleton.f().run {
    // Arguments are positional: PoisSource first, then PoiSelection, each keyed by its own token's
    // superType with a null second argument.
    PoiRepositoryImpl(c(
        d_2(r_2.d(PoiRepositoryPoisSourceToken().superType), PoisSource::class.java/*<PoisSource>*/), null),
        c(
        d_2(r_2.d(PoiRepositoryPoiSelectionToken().superType), PoiSelection::class.java/*<PoiSelection>*/), null), )
  }
}
