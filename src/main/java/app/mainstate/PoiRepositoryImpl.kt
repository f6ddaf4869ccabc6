/*
 * Reads points of interest from a remote source and keeps the last successful list in
 * PoiSelection, which also holds the selection.
 */
package app.mainstate

import app.booking.data2.PoiSelection
import app.booking.data2.PoisSource as PoiSource
import app.mobility.booking.Poi
import app.mobility.booking.Progress
import arrow.core.Either
import kotlinx.coroutines.flow.StateFlow

class PoiRepositoryImpl(
    private val remoteDataSource: PoiSource,
    private val localDataSource: PoiSelection,
) : PoiRepository {

    override fun observePois(): StateFlow<Poi?> {
        return localDataSource.observeSelectedPoi()
    }

    override fun getCachedPois(): List<Poi> {
        return localDataSource.pois
    }

    override fun getPois(): Either<Progress, List<Poi>> {
        val pois = remoteDataSource.getPois()
        // Only a Right replaces the cached list. On Left the previous cache stays and the Progress
        // is returned unchanged.
        when (pois) {
            is Either.Left -> {}
            is Either.Right -> localDataSource.pois = pois.value
        }
        return pois
    }

    override fun removePoi(poiId: String) {
        localDataSource.selectPoi(poiId)
    }

    override fun clearPois() {
        localDataSource.clearSelection()
    }
}
