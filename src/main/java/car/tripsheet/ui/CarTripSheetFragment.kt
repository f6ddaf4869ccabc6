/*
 * Shows the bottom sheet for a car trip and acts as the view that the trip sheet presenter drives.
 * onViewCreated hides the sheet and then binds this fragment to the presenter, which calls the
 * show and hide methods to fill in the booking, the gauge, the active-search row, the loading
 * indicator, and the dialogs or settings screens. Button taps and dialog answers go back to the
 * presenter. While the sheet is dragged or hidden, its visible height is passed to the listener
 * supplied through create. Every dependency is obtained from tripSheetModule through property
 * delegation.
 */
package car.tripsheet.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import base.BaseFragment
import fragments.getClassName
import fragments.hideView
import fragments.showView
import seat.code.emobility.exceptions.utils.ExceptionReport
import app.navigation.Screen
import mu.instance
import r10.R
import app.ui.extensions.expandWhenLaidOut
import app.ui.extensions.dpToPx
import extensions.hideKeyboard
import app.ui.extensions.setupBottomSheet
import v10.CarTripSheetBinding
import injection.tripSheetModule
import seat.code.emobility.core.view.loading.Loading
import app.notice.DecisionDialog
import car.tripsheet.presentation.CarTripSheetPresenter

class CarTripSheetFragment :
    BaseFragment<CarTripSheetBinding>(R.layout.fragment_car_trip_sheet),
    CarTripSheetPresenter.View {

    /**
     * The same presenter receives this fragment in bindView and handles the tap and dialog
     * callbacks.
     */
    private val presenter: CarTripSheetPresenter by tripSheetModule.instance()
    private val exceptionReport: ExceptionReport by tripSheetModule.instance()

    private val loading: Loading by tripSheetModule.instance()
    /**
     * Gets the fragment's context, which may be null, together with the screen-building function
     * given to showConfirmationDialog.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by tripSheetModule.instance()

    /**
     * Only create sets this listener. A fragment built with the no-arg constructor, as the
     * platform does when it restores one, has no listener, so every invoke below does nothing.
     */
    private var heightChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheet)

    override fun setupListeners() {
        // Each button ignores repeated taps within one second.
        var lastFinishBookingClick = 0L
        // Each button's timestamp is a local variable captured by its own lambda, so the buttons
        // throttle independently. For example, taps at 5000 ms and 5800 ms give a gap of 800,
        // which is not over 1000, so the second is dropped. A tap at 6001 ms gives 1001 and goes
        // through.
        binding.finishBooking.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastFinishBookingClick > 1000L) {
                // The timestamp moves only when a tap is accepted, so a stream of rapid taps is
                // measured from the last tap that went through.
                lastFinishBookingClick = SystemClock.elapsedRealtime()
                presenter.onFinishBooking()
            }
        }

        var lastLockCarClick = 0L
        binding.lockCar.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastLockCarClick > 1000L) {
                lastLockCarClick = SystemClock.elapsedRealtime()
                presenter.onLockCar()
            }
        }

        var lastUnlockCarClick = 0L
        binding.unlockCar.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastUnlockCarClick > 1000L) {
                lastUnlockCarClick = SystemClock.elapsedRealtime()
                presenter.onUnlockCar()
            }
        }

        bottomSheet.setupBottomSheet()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // This falls back to 0 when the fragment has no context.
                val mapOffset = context?.dpToPx(0f)?.toInt() ?: 0
                // Reports the parent's height minus the sheet's top offset in it while it
                // is being dragged or settling.
                val bottomSheetOffset = (bottomSheet.parent as View).height - bottomSheet.top
                // For example, a parent 2000 px tall with the sheet's top at 1400 reports 600.
                heightChangeListener?.invoke(bottomSheetOffset, mapOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden sheet reports (0, 0), so the listener treats the sheet as
                        // taking no space. Every other state only closes the keyboard.
                        heightChangeListener?.invoke(0, 0)
                    }
                    else -> {
                        // The qualified this is needed because inside the anonymous callback a
                        // bare this would be the callback object, not the fragment.
                        this@CarTripSheetFragment.hideKeyboard()
                    }
                }
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CarTripSheetBinding {
        return CarTripSheetBinding.inflate(inflater, container, false)
    }

    /**
     * The sheet is hidden before binding, so it starts hidden whatever the presenter shows next.
     * The second argument is true only on a fresh creation, not when state is being restored.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        hideBottomSheetOnStart()
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun showBookingReference(reference: String) {
        binding.bookingReference.text = reference
    }

    override fun showBookingLoading() {
        // The expansion is passed as a block to expandWhenLaidOut rather than set directly.
        bottomSheet.expandWhenLaidOut {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun showBookingStatus(bookingStatus: String?) {
        // An empty or null status makes the view INVISIBLE, so it keeps its space. A status of
        // only spaces still counts as present and is shown.
        if (bookingStatus.isNullOrEmpty()) {
            binding.model.text = ""
            binding.model.visibility = View.INVISIBLE
        } else {
            binding.model.text = bookingStatus
            binding.model.visibility = View.VISIBLE
        }
    }

    override fun showVehicleName(vehicleName: String?) {
        // Unlike the status, a blank name such as "  " is hidden too, and GONE removes the view
        // from the layout.
        if (vehicleName.isNullOrBlank()) {
            binding.vehicleName.text = ""
            binding.vehicleName.visibility = View.GONE
        } else {
            binding.vehicleName.text = vehicleName
            binding.vehicleName.visibility = View.VISIBLE
        }
    }

    override fun showFuelLevel(level: Int, criticalLevel: Int) {
        // Fuel and battery share one gauge, so the most recent call wins. Only the icon tells the
        // two apart.
        binding.gauge.setLevel(level, criticalLevel, R.drawable.ic_fuel)
    }

    override fun showBatteryLevel(level: Int, criticalLevel: Int) {
        binding.gauge.setLevel(level, criticalLevel, R.drawable.ic_battery)
    }

    override fun showActiveSearchConnecting() {
        // Connecting and scanning show the same included layout and change only its message.
        // hideActiveSearchLoading hides that same root.
        val root = binding.activeSearch.root
        root.showView()
        binding.activeSearch.message.text = getString(R.string.active_search_connecting)
    }

    override fun showActiveSearchScanning() {
        val root = binding.activeSearch.root
        root.showView()
        binding.activeSearch.message.text = getString(R.string.active_search_scanning)
    }

    override fun hideActiveSearchLoading() {
        val root = binding.activeSearch.root
        root.hideView()
    }

    override fun hideAllNotices() {
        // After hiding the sheet, the STATE_HIDDEN callback registered in setupListeners, if it
        // fires, reports (0, 0) to the height listener.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showError(exception: Throwable) {
        // Errors are only passed to the exception report. Nothing is drawn in the sheet.
        exceptionReport.report(exception)
    }

    override fun showBluetoothOff() {
        val intent = Intent()
        // Bluetooth being off leads to the Bluetooth settings page. A failed connection, below,
        // leads to the general settings page instead.
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        startActivity(intent)
    }

    override fun showBluetoothConnectionFailed() {
        val intent = Intent()
        intent.action = Settings.ACTION_SETTINGS
        startActivity(intent)
    }

    override fun showConfirmationDialog(command: (String) -> Screen) {
        navigate(context, command)
    }

    private fun hideBottomSheetOnStart() {
        hideAllNotices()
    }

    override fun showCommandProgress() {
        // The loading indicator is given this fragment both when shown and when hidden.
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun showBluetoothOffError() {
        // childFragmentManager is only usable while the fragment is attached, so when detached the
        // dialog is skipped silently. All three dialogs are added under the same tag,
        // DecisionDialog's class name.
        if (isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.newInstance(
                    R.drawable.ic_bluetooth_off,
                    R.color.colorWarning,
                    getString(R.string.car_bluetooth_error_bluetooth_off_title),
                    getString(R.string.car_bluetooth_error_bluetooth_off_subtitle),
                    positive = getString(R.string.car_bluetooth_off_button_settings),
                    negative = getString(R.string.car_bluetooth_error_bluetooth_off_button),
                    isCancelable = true,
                    onPositive = presenter::onBluetoothOff
                ),
                DecisionDialog::class.getClassName()
            )
            transaction.commit()
        }
    }

    override fun showBluetoothFoundError() {
        if (isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.newInstance(
                    R.drawable.ic_bluetooth_connection_failed,
                    R.color.colorError,
                    getString(R.string.car_bluetooth_conneection_failed_title),
                    getString(R.string.car_bluetooth_conneection_failed_subtitle),
                    positive = getString(R.string.car_bluetooth_conneection_failed_button_settings),
                    negative = getString(R.string.car_bluetooth_conneection_failed_button),
                    isCancelable = true,
                    onPositive = presenter::onBluetoothConnectionFailed
                ),
                DecisionDialog::class.getClassName()
            )
            transaction.commit()
        }
    }

    override fun showFinishBookingConfirmationDialog() {
        if (isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.newInstance(
                    R.drawable.ic_confirmation,
                    R.color.colorWarning,
                    getString(R.string.vehicle_trip_confirmation_title),
                    getString(R.string.car_trip_confirmation_dialog_subtitle),
                    positive = getString(R.string.vehicle_trip_confirmation_button),
                    negative = getString(R.string.generic_dialog_button_cancel),
                    isCancelable = true,
                    onPositive = { presenter.onFinishBookingConfirmed() },
                    onNegative = { presenter.onFinishBookingCancelled() }
                ),
                DecisionDialog::class.getClassName()
            )
            transaction.commit()
        }
    }

    companion object {
        /**
         * This is the only way the height listener gets attached. It receives the visible sheet
         * height and the map offset.
         */
        fun create(onHeightChange: (Int, Int) -> Unit): CarTripSheetFragment {
            val fragment = CarTripSheetFragment()
            fragment.heightChangeListener = onHeightChange
            return fragment
        }
    }

}
