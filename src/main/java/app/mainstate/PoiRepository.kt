/*
 * Declares access to points of interest: the selected one as a flow, a cached list and a remote
 * fetch.
 */
package app.mainstate

import app.mobility.booking.Poi
import app.mobility.booking.Progress
import arrow.core.Either
import kotlinx.coroutines.flow.StateFlow

interface PoiRepository {
    fun observePois(): StateFlow<Poi?>
    fun getCachedPois(): List<Poi>
    fun getPois(): Either<Progress, List<Poi>>
    fun removePoi(poiId: String)
    fun clearPois()
}
