/*
 * Shows the reservation sheet and forwards the user's taps to VehicleGaldaVelPresenter, which
 * calls back through the view interface. The sheet starts hidden, and the presenter expands it
 * with a state text or hides it again. Each button ignores repeat taps within a second. Cancelling
 * first asks for confirmation in a dialog. Sheet slides and hides are reported as heights to the
 * callback given to create.
 */
package vehiclereservationsheet.view

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.booking.model.BookingWithVehicle
import app.navigation.Screen
import app.notice.DecisionDialog
import app.ui.extensions.expandWhenLaidOut
import app.ui.extensions.setupBottomSheet
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import extensions.finishHostActivity
import extensions.showErrorDialog
import extensions.showLocationOffDialog
import extensions.showPermissionDeniedDialog
import fragments.getClassName
import galdavel.presentation.VehicleGaldaVelPresenter
import injection.bookingDi
import org.kodein.di.instance
import seat.code.emobility.R
import seat.code.emobility.core.view.loading.Loading
import vehiclereservationsheet.databinding.VehicleGaldaVelSheetBinding

/**
 * The home's sheet while a reservation waits for its trip: the vehicle and the booking, start trip and cancel.
 * VehicleGaldaVelPresenter drives it from the main state.
 */
class VehicleGaldaVelFragment :
    BaseFragment<VehicleGaldaVelSheetBinding>(R.layout.vehicle_galda_vel_sheet),
    VehicleGaldaVelPresenter.VehicleGaldaVelView {

    companion object {
        /** The callback lives in a field, as the other sheets' do: a recreated sheet reports no heights. */
        fun create(onHeightChange: (Int, Int) -> Unit): VehicleGaldaVelFragment =
            VehicleGaldaVelFragment().apply { this.onHeightChange = onHeightChange }
    }

    /**
     * When this is null, the sheet works but reports no height.
     */
    private var onHeightChange: ((height: Int, maxVisibleScreenHeight: Int) -> Unit)? = null
    private val presenter by bookingDi.instance<VehicleGaldaVelPresenter>()
    private val navigate by bookingDi.instance<(Context?, (String) -> Screen) -> Unit>()
    private val loading by bookingDi.instance<Loading>()
    /**
     * The behaviour is looked up from the binding on every access, so it can only be used while
     * the view exists.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheet)

    /**
     * The launcher is registered as the fragment is constructed, since the activity result API
     * requires registration before the fragment is created. The grant results go straight to the
     * presenter.
     */
    private val bluetoothPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { presenter.onBluetoothPermissionsResult(it) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        VehicleGaldaVelSheetBinding.inflate(inflater, container, false)

    /**
     * Hiding first keeps the sheet down until the presenter shows something. A null saved state
     * tells the presenter this is a first creation rather than a recreation.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        hideContent()
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun setupListeners() {
        bottomSheet.setupBottomSheet()
        // Each button takes one tap a second.
        var lastStart = 0L
        binding.reservationStartTrip.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastStart > 1000) {
                lastStart = SystemClock.elapsedRealtime()
                presenter.onStartTrip()
            }
        }
        var lastCancel = 0L
        // Cancel uses its own timestamp, so a start tap doesn't block a cancel tap right after it.
        binding.reservationCancel.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastCancel > 1000) {
                lastCancel = SystemClock.elapsedRealtime()
                showCancelConfirmation()
            }
        }
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {
                // A hidden sheet reports zero height so the host can give back the space.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) onHeightChange?.invoke(0, 0)
            }

            override fun onSlide(sheet: View, slideOffset: Float) {
                // The visible height is the parent's height minus the sheet's top: a 2000 px
                // parent with the sheet's top at 1400 reports 600. The second value is always 0
                // here.
                onHeightChange?.invoke((sheet.parent as View).height - sheet.top, 0)
            }
        })
    }

    override fun showBooking(bookingWithVehicle: BookingWithVehicle) {
        // Empty parts are dropped before joining, so a model "Ibiza" with an empty plate shows
        // "Ibiza" with no separator.
        binding.reservationVehicle.text = listOf(bookingWithVehicle.vehicle.model, bookingWithVehicle.vehicle.licensePlate)
            .filter { it.isNotEmpty() }.joinToString(" · ")
        binding.reservationReference.text = getString(R.string.reservation_sheet_reference, bookingWithVehicle.referenceId)
    }

    /** The booking is in: the sheet comes up. */
    override fun showLoading() {
        bottomSheet.expandWhenLaidOut { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    /**
     * Sets the state text and then expands the sheet through showLoading.
     */
    override fun showReady() {
        binding.reservationState.setText(R.string.reservation_sheet_ready)
        showLoading()
    }

    /**
     * Same as showReady, with the text for a finished preparation.
     */
    override fun showPreparationFinished() {
        binding.reservationState.setText(R.string.reservation_sheet_preparation_finished)
        showLoading()
    }

    override fun hideContent() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showProgress() = loading.show(this)

    override fun hideProgress() = loading.hide(this)

    /**
     * The presenter's screen factory and this fragment's context go to the injected navigation
     * function.
     */
    override fun setDismissListener(dismissListener: (String) -> Screen) = navigate(context, dismissListener)

    override fun showFinePermissionDenied() = showPermissionDeniedDialog()

    override fun showLocationUnavailable() = showLocationOffDialog()

    /** The start found the Bluetooth permissions missing: the system asks for them. */
    override fun showBluetoothDenied() =
        bluetoothPermissions.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))

    /** The user refused them: they can still be granted in the settings. */
    override fun showBluetoothPermissionRequest() = showPermissionDeniedDialog()

    override fun showError() = showErrorDialog()

    override fun close() = finishHostActivity()

    /**
     * The dialog goes through childFragmentManager, which throws when the fragment is not added. A
     * detached sheet therefore shows nothing. Confirming tells the presenter to cancel, and
     * declining calls trackCancelCancellationClicked.
     */
    private fun showCancelConfirmation() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_booking,
                    title = getString(R.string.reservation_sheet_cancel_title),
                    positive = getString(R.string.reservation_sheet_cancel_positive),
                    negative = getString(R.string.reservation_sheet_cancel_negative),
                    isCancelable = true,
                    onPositive = { presenter.onCancelBookingConfirmed() },
                    onNegative = { presenter.trackCancelCancellationClicked() },
                ),
                DecisionDialog::class.getClassName(),
            ).commit()
        }
    }
}
