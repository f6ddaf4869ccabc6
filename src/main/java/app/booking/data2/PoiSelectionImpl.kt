/*
 * Holds the selectable POIs and the selected one, and exposes the selection only as a read-only
 * StateFlow. The pois list must be set before selectPoi can find anything.
 */
package app.booking.data2

import app.mobility.booking.Poi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class PoiSelectionImpl : PoiSelection {

    private val selectedPoi = MutableStateFlow<Poi?>(null)
    private fun selectedPoiFlow(): StateFlow<Poi?> = selectedPoi

    /**
     * Reassigning this list leaves the current selection unchanged.
     */
    override var pois: List<Poi> = emptyList()
    override fun selectPoi(poiId: String) {
        // An id not in pois, or an empty list, sets the selection to null, just as clearSelection
        // does.
        val poi = pois.firstOrNull { it.id == poiId }
        selectedPoi.value = poi
    }
    override fun clearSelection() {
        selectedPoi.update { null }
    }
    override fun observeSelectedPoi() = selectedPoiFlow()
}
