package booking.catalog

sealed interface CatalogEvent {

    data class LoadCatalogRequested(
        val stationId: String
    ) : CatalogEvent

    object Retry : CatalogEvent

    /**
     * Holds the same two values that NavigateToVelvaTo passes on.
     */
    data class OnCatalogItemTapped(val vehicleGroupId: String, val model: String) : CatalogEvent
}
