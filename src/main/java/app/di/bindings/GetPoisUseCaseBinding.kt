/*
 * Builds a GetPoisUseCase over a PoiRepository from provider.f().c, keyed by
 * GetPoisUseCasePoiRepositoryToken's superType.
 */
package app.di.bindings

import app.mainstate.PoiRepository
import app.mainstate2.GetPoisUseCase
import nu.j_2
import pu.d_2
import pu.r_2

// Binding: GetPoisUseCase
internal object GetPoisUseCaseBinding : (j_2<*>) -> GetPoisUseCase {

  /**
   * The second argument to c is null here, as in the other PoiRepository bindings.
   */
  override fun invoke(provider: j_2<*>): GetPoisUseCase = GetPoisUseCase(provider.f().c(
      d_2(r_2.d(GetPoisUseCasePoiRepositoryToken().superType), PoiRepository::class.java/*<PoiRepository>*/),
      null), )
}
