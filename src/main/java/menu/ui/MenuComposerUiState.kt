package menu.ui

/**
 * A model representing the UI state of the different menu items
 */
internal data class MenuComposerUiState(
    val isConfigurableLinksVisible: Boolean,
    val isContactSupportVisible: Boolean,
    val isExitProjectVisible: Boolean,
    val isTripHistoryVisible: Boolean,
    val isNotificationsVisible: Boolean,
    val isServiceHoursVisible: Boolean,
    val isUnpairMotorcycleVisible: Boolean,
    val isUserLoggedIn: Boolean,
    val isWalletVisible: Boolean,
) {
    companion object {
        /**
         * Every flag is false, including isUserLoggedIn. A state built from this with copy() shows
         * no menu item until its flag is set.
         */
        val allHidden = MenuComposerUiState(
            isConfigurableLinksVisible = false,
            isContactSupportVisible = false,
            isExitProjectVisible = false,
            isTripHistoryVisible = false,
            isNotificationsVisible = false,
            isServiceHoursVisible = false,
            isUnpairMotorcycleVisible = false,
            isUserLoggedIn = false,
            isWalletVisible = false,
        )
    }
}
