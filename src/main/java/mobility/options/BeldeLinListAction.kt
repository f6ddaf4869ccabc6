/*
 * Lists the inputs a BeldeLin list can receive: selecting an option, retry, dismiss, cancel, or
 * new search text.
 */
package mobility.options

import app.mobility.model.BeldeLin as MobilityOption

sealed class BeldeLinListAction {
    data class BeldeLinSelected(val beldeLin: MobilityOption) : BeldeLinListAction()
    object Retry : BeldeLinListAction()
    object Dismiss : BeldeLinListAction()
    object Cancel : BeldeLinListAction()
    data class SearchTextChanged(val searchText: String) : BeldeLinListAction()
}
