package presentation

import app.lifecycle.LifecyclePresenter
import profile.ProfileData
import result.Result
import ui.LifecycleView
import usecase.GetProfileDataUseCase

/**
 * The profile screen's frame: loads the signed-in user's profile and shows its content, the error screen when the
 * load fails, or a notice when the user has no profile yet, which closes the screen.
 */
class ProfileComposerPresenter(private val getProfileDataUseCase: GetProfileDataUseCase) : LifecyclePresenter<ProfileComposerPresenter.View>() {

    override fun onViewBound(firstTime: Boolean) {
        if (firstTime) loadProfile()
    }

    fun onRetryClicked() = loadProfile()

    fun onBackClicked() {
        view?.onNavigateBack()
    }

    fun onBackPressed() {
        view?.close()
    }

    fun onDismissProfileDoesNotExistDialog() {
        view?.close()
    }

    private fun loadProfile() = perform {
        view?.showDefaultTitle()
        view?.showLoading()
        val profile = await { getProfileDataUseCase.execute() }
        view?.hideLoading()
        when (profile) {
            is Result.Success -> when (val data = profile.value) {
                null -> view?.showDoesNotExistDialog()
                else -> {
                    if (data.fullName.isNotBlank()) view?.showTitle(data.fullName)
                    view?.showProfileData(data)
                }
            }
            is Result.Failure -> view?.showErrorScreen()
        }
    }

    interface View : LifecycleView {
        fun showTitle(fullName: String)
        fun showDefaultTitle()
        fun showLoading()
        fun hideLoading()
        fun showProfileData(profile: ProfileData)
        fun showDoesNotExistDialog()
        fun showErrorScreen()
        fun onRetryClicked()
        fun onNavigateBack()
        fun close()
    }
}
