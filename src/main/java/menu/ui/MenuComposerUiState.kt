/*
 * Holds whether each of nine menu items is shown, plus whether the user is logged in. A companion
 * invoke builds the state from the flag names the view model uses, and initial() gives the
 * starting state with every flag false. Each flag can also be read under a shorter name.
 */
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
    // The fragment reads each flag under its short name.
    val configurableLinksVisible get() = isConfigurableLinksVisible
    val contactSupportVisible get() = isContactSupportVisible
    val exitProjectVisible get() = isExitProjectVisible
    val tripHistoryVisible get() = isTripHistoryVisible
    val notificationsVisible get() = isNotificationsVisible
    val serviceHoursVisible get() = isServiceHoursVisible
    val unpairMotorcycleVisible get() = isUnpairMotorcycleVisible
    /**
     * Through the companion invoke, this flag is fed from isContentVisible, so "logged in" and
     * "content visible" are the same value.
     */
    val userLoggedIn get() = isUserLoggedIn
    val walletVisible get() = isWalletVisible

    /**
     * The constructor and invoke both take nine Booleans, so named arguments pick between them by
     * their different parameter names.
     */
    companion object {
        /** The state built under the names the view model gives the flags, each in the place of its field. */
        operator fun invoke(
            isButtonsVisible: Boolean,
            isContactSupportEnabled: Boolean,
            isExitProjectVisible: Boolean,
            isTipsHistoryEnabled: Boolean,
            isMenuNotificationsEnabled: Boolean,
            isServiceHoursEnabled: Boolean,
            isUnpairMotorcycleEnabled: Boolean,
            isContentVisible: Boolean,
            isPettyCashEnabled: Boolean,
        ) = MenuComposerUiState(
            isConfigurableLinksVisible = isButtonsVisible,
            isContactSupportVisible = isContactSupportEnabled,
            isExitProjectVisible = isExitProjectVisible,
            isTripHistoryVisible = isTipsHistoryEnabled,
            isNotificationsVisible = isMenuNotificationsEnabled,
            isServiceHoursVisible = isServiceHoursEnabled,
            isUnpairMotorcycleVisible = isUnpairMotorcycleEnabled,
            isUserLoggedIn = isContentVisible,
            isWalletVisible = isPettyCashEnabled,
        )

        /**
         * Returns the one shared allHidden instance, so every call gives the same object; the
         * fields are vals, so sharing it cannot leak changes.
         */
        fun initial() = allHidden

        /**
         * All nine flags are false, including isUserLoggedIn, so the first state shows no items
         * and counts as logged out.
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
