/*
 * Frames the profile screen with a collapsing toolbar above profile_container. The toolbar title
 * is the user's full name or a default. The presenter drives the screen by calling showLoading,
 * hideLoading, showProfileData or showErrorScreen, each of which puts a loading, content or error
 * child fragment into profile_container or removes the loading one from it. Toolbar navigation and
 * back presses are forwarded to the presenter. A missing profile is reported through a
 * non-cancelable dialog whose dismissal goes back to the presenter.
 */
package seat.code.galnotec.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import databinding.ProfileComposerBinding
import di.profileDi
import dialogs.InformationDialog
import extensions.finishHostActivity
import extensions.navigateBack
import fragments.getClassName
import fragments.removeChildFragment
import fragments.replaceFragment
import profile.ProfileData
import navigation.OnBackPressedListener
import org.kodein.di.instance
import presentation.ProfileComposerPresenter
import profile.R
import seat.code.emobility.profile.view.ProfileContentFragment

class ProfileComposerFragment : BaseFragment<ProfileComposerBinding>(
    layoutId = R.layout.fragment_profile_composer
), ProfileComposerPresenter.View, OnBackPressedListener {

    private val presenter: ProfileComposerPresenter by profileDi().instance()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProfileComposerBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // True only on first creation and false when restored from saved state; the presenter
        // receives it along with the view.
        val isFirstLoad = savedInstanceState == null
        presenter.bindView(this, isFirstLoad)
    }

    override fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClicked)
    }

    private fun onNavigationClicked(view: View) {
        presenter.onBackClicked()
    }

    override fun showTitle(fullName: String) {
        binding.collapsingToolbar.title = fullName
    }

    override fun showDefaultTitle() {
        binding.collapsingToolbar.title = getString(R.string.profile_title)
    }

    /**
     * Loading appears as a ProfileLoadingFragment in the content container, not as an overlay.
     */
    override fun showLoading() {
        showEmptyScreen()
    }

    override fun hideLoading() {
        if (!isAdded) return

        // The safe cast yields null when the container holds content or error instead, so hiding
        // then does nothing.
        val loadingFragment =
            childFragmentManager.findFragmentById(R.id.profile_container) as? ProfileLoadingFragment
        if (loadingFragment != null) {
            // Stops the shimmer animation first, then detaches the loading fragment from this
            // fragment's children.
            loadingFragment.stopShimmers()
            removeChildFragment(loadingFragment)
        }
    }

    override fun showProfileData(profile: ProfileData) {
        showProfile(profile)
    }

    override fun showDoesNotExistDialog() {
        if (isAdded) {
            val tag = InformationDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                InformationDialog.create(
                    icon = R.drawable.ic_error,
                    iconTint = R.color.profile_delete_icon,
                    title = getString(R.string.profile_dont_exist_error_title),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onDismissProfileDoesNotExistDialog
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showErrorScreen() {
        if (!isAdded) return

        childFragmentManager.replaceFragment(
            containerId = R.id.profile_container,
            fragment = ProfileErrorFragment.create()
        )
    }

    override fun onRetryClicked() {
        presenter.onRetryClicked()
    }

    override fun onNavigateBack() {
        navigateBack()
    }

    private fun showProfile(profileData: ProfileData) {
        // Each container update returns early when detached, as childFragmentManager needs an
        // attached fragment.
        if (!isAdded) return

        childFragmentManager.replaceFragment(
            containerId = R.id.profile_container,
            fragment = ProfileContentFragment.newInstance(profileData)
        )
    }

    override fun close() {
        finishHostActivity()
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Returns true after handing every back press to the presenter, so the decision about
        // leaving lies with it.
        return true
    }

    private fun showEmptyScreen() {
        if (!isAdded) return

        childFragmentManager.replaceFragment(
            containerId = R.id.profile_container,
            fragment = ProfileLoadingFragment.create()
        )
    }

    companion object Factory {
        fun create() = ProfileComposerFragment()
    }
}
