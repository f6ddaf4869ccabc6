package profilepresentation

import app.config.FeatureFlags

/**
 * The profile's loading screen: its placeholders shimmer while the profile loads, and the log-out button, with the
 * delete-account hint where the flavour offers it, stays at hand meanwhile.
 */
class ProfileLoadingPresenter {
    fun attachView(view: View, firstRun: Boolean) {
        if (FeatureFlags.instance.isSecurityOptionsEnabled()) view.showDeleteButton() else view.hideDeleteButton()
        if (firstRun) view.showLogoutButton()
    }

    interface View {
        fun showDeleteButton()
        fun hideDeleteButton()
        fun showLogoutButton()
        fun stopShimmers()
    }
}
