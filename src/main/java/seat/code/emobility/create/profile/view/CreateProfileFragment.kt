/*
 * Shows the create-profile screen as the View of CreateProfileComposerPresenter, which drives it
 * through calls like showConfiguration, showInfoDialog, navigate, showLoading and close. The
 * presenter, navigator and loading overlay are pulled lazily from createProfileComponent. User
 * actions such as close taps, retry, confirm and the dialog callbacks are sent back to the
 * presenter. Dialogs are swapped into the dialog container through the child fragment manager, so
 * they live and die with this fragment.
 */
package seat.code.emobility.create.profile.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import app.feature.flags.FeatureFlag
import fragments.replaceFragment
import app.navigation.Screen
import k70.LayoutIds
import k70.ViewIds
import app.ui.binding.ButtonFrameBinding
import o70.createProfileComponent
import org.kodein.di.instance
import q70.PersonData
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.create.profile.presentation.CreateProfileComposerPresenter
import extensions.finishHostActivity
import extensions.hideKeyboard
import extensions.showCancelDialog
import extensions.showErrorMessageDialog
import x60.InfoDialogFragment

class CreateProfileFragment: BaseFragment<ButtonFrameBinding>(
    LayoutIds.fragmentCreateProfile
), CreateProfileComposerPresenter.View, FeatureFlag {

    /**
     * Internal rather than private, so code in the same module can reach the presenter.
     */
    internal val presenter by createProfileComponent.instance<CreateProfileComposerPresenter>()
    private val navigate by createProfileComponent.instance<(Context?, (String) -> Screen) -> Unit>()
    private val loading by createProfileComponent.instance<Loading>()

    companion object {
        fun create(): CreateProfileFragment {
            return CreateProfileFragment()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonFrameBinding {
        return ButtonFrameBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Passes true only on first creation, not when restored from saved state, so the presenter
        // can avoid repeating its start-up work.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun onViewDestroyed() {
        hideKeyboard()
    }

    /**
     * Retry only reaches the presenter once the user accepts the cancel dialog; dismissing it
     * leaves the presenter untouched.
     */
    override fun onRetry() {
        showCancelDialog {
            presenter.onRetry()
        }
    }

    override fun setupListeners() {
        // A local captured by the listener, so each setupListeners call starts a fresh throttle; a
        // second tap 600 ms after the first is dropped, one 1001 ms after is accepted.
        var lastClickTime = 0L
        binding.closeButton.setOnClickListener {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onClose()
            }
        }
    }

    override fun showConfiguration(configuration: List<PersonData>) {
        // Skips the transaction when the fragment is detached, because childFragmentManager cannot
        // be used then.
        if (isAdded) {
            // Closing this configuration dialog reports onCancel to the presenter.
            childFragmentManager.replaceFragment(ViewIds.dialogContainer, ConfigurationDialogFragment.create(configuration) {
                presenter.onCancel()
            })
        }
    }

    override fun showInfoDialog() {
        if (isAdded) {
            childFragmentManager.replaceFragment(ViewIds.dialogContainer, InfoDialogFragment.create {
                presenter.onInfoClick()
            })
        }
    }

    override fun onConfirm() {
        showCancelDialog {
            presenter.onConfirm()
        }
    }

    /**
     * The injected navigator resolves the screen with the current context, which is null if the
     * fragment is detached.
     */
    override fun navigate(command: (String) -> Screen) {
        navigate.invoke(context, command)
    }

    override fun showError(errorMessage: String) {
        showErrorMessageDialog(errorMessage)
    }

    override fun showLoading() {
        loading.showOverlay(this)
    }

    override fun hideLoading() {
        loading.hideOverlay(this)
    }

    override fun close() {
        finishHostActivity()
    }

    /**
     * Each call also tells the presenter to cancel, and it always reports the flag as enabled.
     */
    override fun isEnabled(): Boolean {
        presenter.onCancel()
        return true
    }
}
