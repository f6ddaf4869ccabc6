/*
 * Asks for the account's verification state on every bind, not only the first, with the loader
 * shown while waiting. It then maps the single resulting SealedOption onto paired show and hide
 * calls. A failed request gives null, which shows the unverified state with every pending step and
 * the warning hidden. Since the state is one value, at most one pending step shows at a time.
 */
package registrationcompleted.sharing.presentation

import app.lifecycle.LifecyclePresenter
import app.navigation.Screen
import app.navigation.main
import app.view.BaseView
import auth.usecase.ProfileVerificationUseCase
import mobility.service.SealedOption

/**
 * The registration's last screen: the account's state tells whether the profile is verified, and which steps are
 * still to do (the profile, the documents, the payment method), with a warning when any was skipped. Closing goes to
 * the home screen.
 */
class RegistrationCompletedPresenter(
    private val profileVerificationUseCase: ProfileVerificationUseCase,
) : LifecyclePresenter<RegistrationCompletedPresenter.View>() {

    interface View : BaseView {
        fun showUnverifiedState()
        fun showVerifiedState()
        fun showDocumentsPendingStep()
        fun hideDocumentsPendingStep()
        fun showVerificationStep()
        fun hideVerificationStep()
        fun showSkippedStep()
        fun hideSkippedStep()
        fun showSkippedWarning()
        fun hideSkippedWarning()
        fun showMessage(command: (String) -> Screen)
        fun close()
        fun showLoader()
        fun hideLoader()
    }

    override fun onViewBound(firstTime: Boolean) {
        perform {
            view?.showLoader()
            // getOrNull turns a failed verification into null instead of an error.
            val state = await { profileVerificationUseCase.verify() }.getOrNull()
            view?.hideLoader()
            show(state)
        }
    }

    /**
     * The message carrying the main screen is sent before the view closes.
     */
    fun onCloseClicked() {
        view?.showMessage(main)
        view?.close()
    }

    private fun show(state: SealedOption?) {
        // The view may have detached during the await, and then nothing is shown.
        val view = view ?: return
        // For example, MissingDocuments gives the unverified state, the documents step and the
        // warning, with the other two steps hidden.
        if (state == SealedOption.ProfileVerified) view.showVerifiedState() else view.showUnverifiedState()
        val profilePending = state == SealedOption.ProfileNotCreated
        val documentsPending = state == SealedOption.MissingDocuments
        val paymentPending = state == SealedOption.PaymentMethodRequired
        if (profilePending) view.showSkippedStep() else view.hideSkippedStep()
        if (documentsPending) view.showDocumentsPendingStep() else view.hideDocumentsPendingStep()
        // A missing payment method shows the verification step, not a step of its own.
        if (paymentPending) view.showVerificationStep() else view.hideVerificationStep()
        if (profilePending || documentsPending || paymentPending) view.showSkippedWarning() else view.hideSkippedWarning()
    }
}
