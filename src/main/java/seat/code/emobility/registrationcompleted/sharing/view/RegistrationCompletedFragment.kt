/*
 * Shows the registration-completed screen as a passive view driven by
 * RegistrationCompletedPresenter. Once the view exists the fragment binds itself to the presenter,
 * which then calls the show and hide methods to pick verified or unverified text, toggle three
 * step rows and a warning, show a loader, navigate with a message or close the screen. User input
 * reaches the presenter through the close button, which is debounced first.
 */
package seat.code.emobility.registrationcompleted.sharing.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.RegistrationCompletedBinding
import extensions.finishHostActivity
import fragments.hideView
import fragments.showView
import app.navigation.Screen
import org.kodein.di.instance
import registrationcompleteddi.registrationCompletedDi
import resources.BindingInflaters
import resources.RegistrationCompletedStrings
import seat.code.emobility.core.view.loading.Loading
import registrationcompleted.sharing.presentation.RegistrationCompletedPresenter

internal class RegistrationCompletedFragment : BaseFragment<RegistrationCompletedBinding>(
    BindingInflaters.registrationCompleted
), RegistrationCompletedPresenter.View {

    private val presenter: RegistrationCompletedPresenter by registrationCompletedDi.instance()
    /**
     * Injected navigation function taking a context and a command that builds the target Screen
     * from a string.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by registrationCompletedDi.instance()
    private val loading: Loading by registrationCompletedDi.instance()

    override fun setupListeners() {
        // Clicks arriving within a second of the last accepted one are ignored
        var lastClickTime = 0L
        // lastClickTime lives in this listener's closure and starts at 0, so the first click
        // passes.
        binding.registrationCompletedClose.setOnClickListener {
            // The check is strictly greater: with a click accepted at 5000 ms, a click at 5800 or
            // 6000 ms is ignored and one at 6100 ms is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onCloseClicked()
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // firstTime is true only when there is no saved state, so the presenter can tell a fresh
        // open from a recreated fragment.
        presenter.bindView(this, firstTime = savedInstanceState == null)
    }

    /**
     * The closure view is shown only in the unverified state and hidden in the verified state
     * below.
     */
    override fun showUnverifiedState() {
        with(binding) {
            title.text = getString(RegistrationCompletedStrings.unverifiedTitle)
            description.text = getString(RegistrationCompletedStrings.unverifiedDescription)
            registrationCompletedClosure.showView()
        }
    }

    override fun showVerifiedState() {
        with(binding) {
            title.text = getString(RegistrationCompletedStrings.verifiedTitle)
            description.text = getString(RegistrationCompletedStrings.verifiedDescription)
            registrationCompletedClosure.hideView()
        }
    }

    /**
     * The documents, verification and skipped steps map to the documents, payment and profile
     * icon-title pairs; each show or hide toggles both views together.
     */
    override fun showDocumentsPendingStep() {
        with(binding.registrationCompletedSteps) {
            documentsStepIcon.showView()
            documentsStepTitle.showView()
        }
    }

    override fun hideDocumentsPendingStep() {
        with(binding.registrationCompletedSteps) {
            documentsStepIcon.hideView()
            documentsStepTitle.hideView()
        }
    }

    override fun showVerificationStep() {
        with(binding.registrationCompletedSteps) {
            paymentStepIcon.showView()
            paymentStepTitle.showView()
        }
    }

    override fun hideVerificationStep() {
        with(binding.registrationCompletedSteps) {
            paymentStepIcon.hideView()
            paymentStepTitle.hideView()
        }
    }

    override fun showSkippedStep() {
        with(binding.registrationCompletedSteps) {
            profileStepIcon.showView()
            profileStepTitle.showView()
        }
    }

    override fun hideSkippedStep() {
        with(binding.registrationCompletedSteps) {
            profileStepIcon.hideView()
            profileStepTitle.hideView()
        }
    }

    /**
     * The warning is an included layout, so its root view is toggled.
     */
    override fun showSkippedWarning() {
        binding.registrationCompletedWarning.root.showView()
    }

    override fun hideSkippedWarning() {
        binding.registrationCompletedWarning.root.hideView()
    }

    /**
     * Passes the fragment's context, which is null when the fragment is detached, together with
     * the command.
     */
    override fun showMessage(command: (String) -> Screen) {
        navigate.invoke(context, command)
    }

    override fun close() {
        finishHostActivity()
    }

    /**
     * The loader is given the fragment itself, and hideLoader passes it the same way.
     */
    override fun showLoader() {
        loading.showLoading(this)
    }

    override fun hideLoader() {
        loading.hideLoading(this)
    }

    /**
     * attachToParent is false because the fragment's view is attached by the fragment manager.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RegistrationCompletedBinding {
        return RegistrationCompletedBinding.inflate(inflater, container, false)
    }

    companion object {
        fun create(): RegistrationCompletedFragment {
            return RegistrationCompletedFragment()
        }
    }
}
