/*
 * Shows the profile loading screen, with shimmer placeholders for the personal and invoicing
 * sections, and lets ProfileLoadingPresenter drive it through its View callbacks. The fragment
 * attaches itself to the presenter in onViewCreated. From then on the presenter decides when the
 * delete button shows, when the logout screen replaces the content and when the shimmers stop.
 */
package seat.code.galnotec.profile.view

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import com.facebook.shimmer.ShimmerFrameLayout
import ui.applyUnderline
import fragments.hideView
import fragments.replaceFragment
import fragments.showView
import injection.Injection
import profilebinding.ProfileLoadingBinding
import profilebinding.ProfileLoadingShimmerBinding
import di3.AppDi
import profilepresentation.ProfileLoadingPresenter
import profileres.R
import typetokens.KTypeProvider
import typetokens.Reflection
import typetokens.TypeReference

class ProfileLoadingFragment :
    BaseFragment<ProfileLoadingBinding>(R.layout.profile_loading),
    ProfileLoadingPresenter.View {

    /**
     * The presenter is resolved from the AppDi container. The type token comes from
     * PresenterTypeToken's supertype, which carries the generic type ProfileLoadingPresenter.
     */
    private val presenter: ProfileLoadingPresenter by Injection.instance(
        AppDi.getAppDi(),
        KTypeProvider(Reflection.typeToken(PresenterTypeToken().superType), ProfileLoadingPresenter::class.java),
        null
    )

    /**
     * The getter reads binding on every access, so it only works while the fragment's view exists.
     */
    private val shimmerViews: ProfileLoadingShimmerBinding
        get() = binding.profileLoadingShimmer

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileLoadingBinding =
        ProfileLoadingBinding.inflate(inflater, container, false)

    override fun onViewCreated(bundle: Bundle?) {
        // firstRun is true only when there is no saved state. After recreation with a saved bundle
        // it is false, so the presenter can tell a fresh start from a restore.
        presenter.attachView(
            view = this,
            firstRun = bundle == null
        )

        // The hint text is wrapped in a SpannableString so applyUnderline can add the underline
        // span before it is set on the button.
        binding.profileLoadingDeleteButton.text =
            SpannableString(getString(R.string.profile_delete_hint)).applyUnderline()
    }

    override fun showDeleteButton() {
        binding.profileLoadingDeleteButton.showView()
    }

    override fun hideDeleteButton() {
        binding.profileLoadingDeleteButton.hideView()
    }

    override fun showLogoutButton() {
        // childFragmentManager throws IllegalStateException when the fragment is not attached, so
        // the button is skipped in that case.
        if (isAdded) {
            // Each call swaps whatever sits in profile_container for a new LogoutFragment from the
            // child fragment manager.
            childFragmentManager.replaceFragment(R.id.profile_container, LogoutFragment.create())
        }
    }

    override fun stopShimmers() {
        shimmerViews.profileLoadingPersonalShimmer.stopShimmer()
        shimmerViews.profileLoadingInvoicingShimmer.stopShimmer()
    }

    /**
     * Unlike the other methods, this is not a presenter View override, so callers reach it on the
     * fragment directly.
     */
    fun startShimmers() {
        shimmerViews.profileLoadingPersonalShimmer.resetShimmer()
        shimmerViews.profileLoadingInvoicingShimmer.resetShimmer()
    }

    /**
     * Stopping before starting restarts the animation, even if it was already running.
     */
    private fun ShimmerFrameLayout.resetShimmer() {
        stopShimmer()
        startShimmer()
    }

    /**
     * The empty subclass fixes ProfileLoadingPresenter as the generic argument, so its supertype
     * can be read back as a type token.
     */
    private class PresenterTypeToken : TypeReference<ProfileLoadingPresenter>()

    companion object {
        fun create(): ProfileLoadingFragment = ProfileLoadingFragment()
    }
}
