/*
 * Shows the profile's address fields that EditProfilePresenter provides, and saves them through
 * the same presenter and View contract as the personal data screen. One onSaveClicked therefore
 * receives both screens' requests. bindView in onViewCreated starts the exchange, and showError
 * and close come back from the presenter.
 */
package seat.code.galnotec.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.EditProfileInvoicingBinding
import di.profileDi
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import fragments.onClick
import org.kodein.di.instance
import presentation.EditProfilePresenter
import profile.ProfileData
import profile.R
import profile.UpdateProfileParams

/** Edits the profile's invoicing address: street, floor, postal code and city. */
class EditProfileInvoicingFragment :
    BaseFragment<EditProfileInvoicingBinding>(R.layout.fragment_edit_profile_invoicing), EditProfilePresenter.View {

    private val presenter: EditProfilePresenter by profileDi().instance()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EditProfileInvoicingBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun setupListeners() {
        binding.save.onClick {
            // Only the four address parameters are set, with their texts untrimmed, and the other
            // parameters keep their defaults.
            presenter.onSaveClicked(
                UpdateProfileParams(
                    street = binding.street.text.toString(),
                    floor = binding.floor.text.toString(),
                    postalCode = binding.postalCode.text.toString(),
                    city = binding.city.text.toString(),
                )
            )
        }
    }

    override fun showProfile(profile: ProfileData) {
        // A null address shows an empty field.
        binding.street.setText(profile.address.orEmpty())
        binding.floor.setText(profile.floor)
        binding.postalCode.setText(profile.postalCode)
        binding.city.setText(profile.city)
    }

    override fun showError() = showErrorMessageDialog()

    /**
     * Closing finishes the host activity rather than popping this fragment.
     */
    override fun close() = finishHostActivity()

    companion object {
        fun create() = EditProfileInvoicingFragment()
    }
}
