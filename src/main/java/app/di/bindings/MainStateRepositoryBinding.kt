/*
 * Builds a MainStateRepository from a state that starts at BookingState.Finished and an
 * OfflineStorage from singleton.f().c.
 */
package app.di.bindings

import app.mainstate.MainStateRepository
import app.mobility.booking.BookingState
import app.storage2.OfflineStorage
import nu.j_2
import os.i0_2
import pu.d_2
import pu.r_2

// Binding: MainStateRepository
internal object MainStateRepositoryBinding : (j_2<*>) -> MainStateRepository {

  /**
   * Order matters: the state wrapper comes first, then the storage, which is keyed by
   * MainStateRepositoryOfflineStorageToken's superType and a null second argument.
   */
  override fun invoke(singleton: j_2<*>): MainStateRepository = MainStateRepository(
      i0_2.a(BookingState.Finished), singleton.f().c(
          d_2(r_2.d(MainStateRepositoryOfflineStorageToken().superType), OfflineStorage::class.java/*<OfflineStorage>*/),
          null), )
}
