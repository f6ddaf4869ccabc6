/*
 * Shows the personal fields that the shared EditProfilePresenter hands over through showProfile,
 * and sends them back on save. The presenter also calls showError and close. The presenter comes
 * from the profile container, and bindView starts the exchange.
 */
package seat.code.galnotec.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.EditProfileBinding
import di.profileDi
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import fragments.onClick
import org.kodein.di.instance
import presentation.EditProfilePresenter
import profile.ProfileData
import profile.R
import profile.UpdateProfileParams

/** Edits the profile's personal data: name, surname and date of birth. */
class EditProfileFragment : BaseFragment<EditProfileBinding>(R.layout.fragment_edit_profile), EditProfilePresenter.View {

    private val presenter: EditProfilePresenter by profileDi().instance()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EditProfileBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // firstTime is true only on a fresh creation, not when the fragment is rebuilt from saved
        // state.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun setupListeners() {
        // Only name, surname and birthdate are set, and the other parameters keep their defaults.
        // Texts are sent as typed, without trimming, so an empty field sends an empty string.
        binding.save.onClick {
            presenter.onSaveClicked(
                UpdateProfileParams(
                    name = binding.name.text.toString(),
                    surname = binding.surname.text.toString(),
                    birthdate = binding.birthdate.text.toString(),
                )
            )
        }
    }

    override fun showProfile(profile: ProfileData) {
        // A null first name or birth date shows an empty field.
        binding.name.setText(profile.firstName.orEmpty())
        binding.surname.setText(profile.surname)
        binding.birthdate.setText(profile.birthDate.orEmpty())
    }

    override fun showError() = showErrorMessageDialog()

    override fun close() = finishHostActivity()

    companion object {
        fun create() = EditProfileFragment()
    }
}
