package mobility.options

import mobility.MobilityOption

/**
 * Every input the option list screen handles; only selection and search changes carry data.
 */
sealed class BeldeLinListAction {
    data class OnBeldeLinSelected(val beldeLin: MobilityOption) : BeldeLinListAction()
    object Retry : BeldeLinListAction()
    object Dismiss : BeldeLinListAction()
    object Cancel : BeldeLinListAction()
    data class OnSearchTextChanged(val searchText: String) : BeldeLinListAction()
}
