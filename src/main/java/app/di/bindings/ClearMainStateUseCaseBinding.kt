/*
 * Builds a ClearMainStateUseCase around a PoiRepository obtained from provider.f().c, keyed by the
 * superType of a new ClearMainStateUseCasePoiRepositoryToken.
 */
package app.di.bindings

import app.mainstate.PoiRepository
import app.mainstate2.ClearMainStateUseCase
import nu.j_2
import pu.d_2
import pu.r_2

// Binding: ClearMainStateUseCase
internal object ClearMainStateUseCaseBinding : (j_2<*>) -> ClearMainStateUseCase {

  /**
   * A fresh token is created on each call, and only its superType is used.
   */
  override fun invoke(provider: j_2<*>): ClearMainStateUseCase = ClearMainStateUseCase(provider.f().c(
      d_2(r_2.d(ClearMainStateUseCasePoiRepositoryToken().superType), PoiRepository::class.java/*<PoiRepository>*/),
      null), )
}
