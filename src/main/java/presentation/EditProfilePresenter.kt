package presentation

import app.lifecycle.LifecyclePresenter
import profile.ProfileData
import profile.UpdateProfileParams
import result.Result
import ui.LifecycleView
import usecase.GetProfileDataUseCase
import usecase.UpdateProfileUseCase

/**
 * The profile's edit screens (personal data, invoicing address): the form starts from the profile as it stands, and
 * saving writes the fields of the form, then closes the screen.
 */
class EditProfilePresenter(
    private val getProfileDataUseCase: GetProfileDataUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
) : LifecyclePresenter<EditProfilePresenter.View>() {

    override fun onViewBound(firstTime: Boolean) {
        if (!firstTime) return
        perform {
            val profile = await { getProfileDataUseCase.execute() }
            if (profile is Result.Success) profile.value?.let { view?.showProfile(it) }
        }
    }

    fun onSaveClicked(params: UpdateProfileParams) = perform {
        when (await { updateProfileUseCase.execute(params) }) {
            is Result.Success -> view?.close()
            is Result.Failure -> view?.showError()
        }
    }

    interface View : LifecycleView {
        fun showProfile(profile: ProfileData)
        fun showError()
        fun close()
    }
}
