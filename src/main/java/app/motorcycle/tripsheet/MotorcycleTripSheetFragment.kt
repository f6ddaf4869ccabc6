/*
 * Shows a trip's bottom sheet (plate, booking reference, model, energy figures, a message line,
 * and finish, pause and unpause buttons) and serves as the View that MotorcycleTripSheetPresenter
 * drives. The presenter, the loading indicator and the navigate function come from
 * tripSheetModule. On view creation the sheet is hidden first, then the presenter is bound, and
 * the presenter later calls back into the show, hide, set and update methods. Button taps go
 * straight to presenter methods. Sheet movement is reported to the host through onHeightChange.
 */
package app.motorcycle.tripsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.ui.extensions.dpToPx
import app.ui.extensions.expandWhenLaidOut
import extensions.requireFragment
import app.ui.extensions.setupBottomSheet
import extensions.showErrorMessageDialog
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.MotorcycleTripSheetBinding
import fragments.getClassName
import fragments.makeInvisible
import fragments.showView
import injection.tripSheetModule
import motorcycle.R
import app.navigation.Screen
import org.kodein.di.instance
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.motorcycle.tripsheet.presentation.MotorcycleTripSheetPresenter

class MotorcycleTripSheetFragment :
    BaseFragment<MotorcycleTripSheetBinding>(R.layout.fragment_motorcycle_trip_sheet), MotorcycleTripSheetPresenter.View {

    companion object {
        /**
         * The only place onHeightChange is set; an instance built any other way keeps it null, and
         * the ?.invoke calls then report nothing.
         */
        fun create(
            onHeightChange: (Int, Int) -> Unit
        ): MotorcycleTripSheetFragment {
            val fragment = MotorcycleTripSheetFragment()
            fragment.onHeightChange = onHeightChange
            return fragment
        }
    }

    /**
     * Receives the sheet's visible height in px as the first value and a margin as the second.
     */
    private var onHeightChange: ((Int, Int) -> Unit)? = null

    /**
     * These three are resolved from tripSheetModule through property delegates rather than passed
     * in by the caller.
     */
    private val presenter: MotorcycleTripSheetPresenter by tripSheetModule.instance()
    private val loading: Loading by tripSheetModule.instance()
    private val navigate: (Context?, (String) -> Screen) -> Unit by tripSheetModule.instance()

    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MotorcycleTripSheetBinding.inflate(inflater, container, false)

    private fun hideSheetOnStart() = hideSheet()

    override fun setPlate(value: String) {
        binding.plate.text = value
    }

    override fun setBookingReference(value: String) {
        // The localized template gets the reference as its single format argument, e.g. a template
        // "Ref %s" with "AB12" gives "Ref AB12".
        val messageTemplate = getString(R.string.motorcycle_booking_reference_id_label)
        binding.bookingReference.text = String.format(messageTemplate, value)
    }

    override fun setMotorcycleModel(motorcycleModel: String) {
        binding.motorcycleModel.text = motorcycleModel
    }

    @Suppress("MagicNumber")
    override fun setupListeners() {
        // Method references, so each tap calls the presenter with no logic of its own here.
        binding.finishTrip.setClickListener(presenter::onFinishTripClicked)

        binding.pauseTrip.setClickListener(presenter::onPauseTripClicked)

        binding.unpauseTrip.setClickListener(presenter::onUnpauseTripClicked)

        bottomSheet.setupBottomSheet()

        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
                // Visible height is the parent's height minus the sheet's top, e.g. 900 - 600 =
                // 300 px shown.
                val marginBottom = context?.dpToPx(0f)?.toInt() ?: 0
                onHeightChange?.invoke((bottomSheet.parent as View).height - bottomSheet.top, marginBottom)
            }

            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // A hidden sheet reports (0, 0), so the host treats the sheet as taking no space.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onHeightChange?.invoke(0, 0)
                } else {
                    this@MotorcycleTripSheetFragment.requireFragment()
                }
            }
        })
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Hiding comes before bindView, so the sheet is already hidden when the presenter first
        // calls back. The flag is true only on a fresh start, and false when the view is restored
        // from saved state.
        hideSheetOnStart()
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun updateEnergy(kilometrosUtilizados: Int, autonomiasRestante: Int) {
        // Both counts pass unchanged to the energy view, in this order.
        binding.energy.setValues(kilometrosUtilizados, autonomiasRestante)
    }

    override fun showPauseButton() {
        binding.pauseTrip.showView()
    }

    override fun hidePauseButton() {
        // makeInvisible is used here rather than GONE handling, so the pause and unpause buttons
        // can be swapped by pairing one show call with the other's hide call.
        binding.pauseTrip.makeInvisible()
    }

    override fun showUnpauseButton() {
        binding.unpauseTrip.showView()
    }

    override fun hideUnpauseButton() {
        binding.unpauseTrip.makeInvisible()
    }

    override fun showDecisionDialog() {
        // childFragmentManager needs the fragment to be attached, so the dialog is skipped when it
        // is not.
        if (isAdded) {
            val tag = getClassName(DecisionDialog::class)
            val transaction = childFragmentManager.beginTransaction()
            // Confirm and cancel both go back to the presenter, which decides whether the booking
            // ends.
            transaction.add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_motorcycle_confirm,
                    iconTint = R.color.accent,
                    title = getString(R.string.vehicle_trip_confirmation_title),
                    subtitle = getString(R.string.motorcycle_trip_confirmation_dialog_subtitle),
                    positive = getString(R.string.vehicle_trip_confirmation_button),
                    negative = getString(R.string.generic_dialog_button_cancel),
                    onPositive = presenter::onFinishBookingConfirmed,
                    onNegative = presenter::onFinishBookingCancelled
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun showError() {
        showErrorMessageDialog()
    }

    override fun expandBottomSheet() {
        bottomSheet.expandWhenLaidOut {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showMotorcycleTelematicsError() {
        if (isAdded) {
            // The motorcycle and vehicle telematics notices use the same tag and differ only in
            // their strings.
            val tag = getClassName(NoticeFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.error,
                    title = getString(R.string.motorcycle_telematicsfail_dialog_title),
                    subtitle = getString(R.string.motorcycle_telematicsfail_dialog_subtitle),
                    action = getString(R.string.motorcycle_telematicsfail_dialog_button)),
                tag
            )
            transaction.commit()
        }
    }

    override fun showVehicleTelematicsError() {
        if (isAdded) {
            val tag = getClassName(NoticeFragment::class)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                NoticeFragment.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.error,
                    title = getString(R.string.vehicle_telematicsfail_dialog_title),
                    subtitle = getString(R.string.vehicle_telematicsfail_dialog_subtitle),
                    action = getString(R.string.generic_dialog_button_understood)),
                tag
            )
            transaction.commit()
        }
    }

    override fun showMessage(message: String?) {
        // Both null and "" clear the text and set GONE, so the line takes no space; any other text
        // is shown.
        if (message.isNullOrEmpty()) {
            binding.message.text = ""
            binding.message.visibility = View.GONE
        } else {
            binding.message.text = message
            binding.message.visibility = View.VISIBLE
        }
    }

    override fun openNavigation(command: (String) -> Screen) {
        // Passes the current context, which may be null once the fragment is detached, together
        // with the presenter's screen builder.
        navigate(context, command)
    }
}
