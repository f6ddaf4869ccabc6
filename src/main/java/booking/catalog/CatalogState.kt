/*
 * Catalog screen states: loading, loaded with item models, or failed without detail.
 */
package booking.catalog

import catalog.ui.CatalogItemUiModel

sealed interface CatalogState {

    object Loading : CatalogState

    data class Success(val catalog: List<CatalogItemUiModel>) : CatalogState

    object Failure : CatalogState
}
