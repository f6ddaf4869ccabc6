package presentation

import app.config.FeatureFlags
import app.lifecycle.LifecyclePresenter
import profile.ProfileError
import result.Result
import ui.LifecycleView
import usecase.DeleteUserUseCase

/**
 * The profile's error screen, shown when the profile can't be loaded: it still lets the user delete the account,
 * where the flavour offers it.
 */
class ProfileErrorPresenter(private val deleteUserUseCase: DeleteUserUseCase) : LifecyclePresenter<ProfileErrorPresenter.View>() {

    override fun onViewBound(firstTime: Boolean) {
        if (FeatureFlags.instance.isSecurityOptionsEnabled()) view?.showDeleteButton() else view?.hideDeleteButton()
    }

    /** [source] is the tapped view, which the error screen hands on. */
    fun onDeleteClicked(@Suppress("UNUSED_PARAMETER") source: Any?) {
        view?.showDeleteDialog()
    }

    fun onDeleteUserCanceled() = Unit

    fun onDeleteUserConfirmed() = perform {
        view?.showLoading()
        val deleted = await { deleteUserUseCase.execute() }
        view?.hideLoading()
        when (deleted) {
            is Result.Success -> view?.showDeletedDialog()
            is Result.Failure -> when (val error = deleted.error) {
                ProfileError.SessionExpired -> view?.showInvalidCredentialsDialog()
                else -> view?.showError(error.toString())
            }
        }
    }

    /** The account is gone: the profile closes. */
    fun onDismissDialog() {
        view?.close()
    }

    interface View : LifecycleView {
        fun showLoading()
        fun hideLoading()
        fun close()
        fun showError(error: String)
        fun showDeletedDialog()
        fun showDeleteDialog()
        fun showInvalidCredentialsDialog()
        fun showTooManyAttemptsDialog()
        fun showActiveTripDialog()
        fun showPendingPaymentDialog()
        fun hideDeleteButton()
        fun showDeleteButton()
    }
}
