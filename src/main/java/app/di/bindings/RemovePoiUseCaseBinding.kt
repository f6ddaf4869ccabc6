/*
 * Builds a RemovePoiUseCase over a PoiRepository from provider.f().c, keyed by
 * RemovePoiUseCasePoiRepositoryToken's superType.
 */
package app.di.bindings

import app.mainstate.PoiRepository
import app.mainstate2.RemovePoiUseCase
import nu.j_2
import pu.d_2
import pu.r_2

// Binding: RemovePoiUseCase
internal object RemovePoiUseCaseBinding : (j_2<*>) -> RemovePoiUseCase {

  /**
   * A new token is made on each call, and only its superType is read.
   */
  override fun invoke(provider: j_2<*>): RemovePoiUseCase = RemovePoiUseCase(provider.f().c(
      d_2(r_2.d(RemovePoiUseCasePoiRepositoryToken().superType), PoiRepository::class.java/*<PoiRepository>*/),
      null), )
}
