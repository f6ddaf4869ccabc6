/*
 * Sealed catalog selection type whose single declared case is NoSelection.
 */
package vehicle.catalog

sealed interface CatalogSelection {
    object NoSelection : CatalogSelection
}
