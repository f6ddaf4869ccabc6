/*
 * Declares a settable POI list, selection by id, clearing, and a StateFlow of the current
 * selection.
 */
package app.booking.data2

import app.mobility.booking.Poi
import kotlinx.coroutines.flow.StateFlow

interface PoiSelection {
    var pois: List<Poi>
    fun selectPoi(poiId: String)
    fun clearSelection()
    fun observeSelectedPoi(): StateFlow<Poi?>
}
