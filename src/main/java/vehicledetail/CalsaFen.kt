/*
 * Shows a vehicle's details in a bottom sheet fragment driven by CalsaFenPresenter. The presenter
 * calls back through the view methods to fill in the vehicle, toggle the booking buttons,
 * navigate, and show or hide the sheet. The sheet is hidden before the presenter is bound, and
 * taps reach the presenter through one-second click throttles. Sheet slides report the visible
 * height to the listener given to create, and a hide that follows a drag tells the presenter to
 * close.
 */
package vehicledetail

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.VehicleDetailSheetBinding
import di.inject
import vehicle.Vehicle
import extensions.doNothing
import app.ui.extensions.dpToPx
import app.ui.extensions.loadRoundedImage
import extensions.runWhenSheetReady
import fragments.hideView
import fragments.showView
import mapper.VehicleStatusMapper
import app.navigation.Screen
import calsafen.CalsaFenPresenter
import calsafen.R

class CalsaFen : BaseFragment<VehicleDetailSheetBinding>(R.layout.vehicle_detail_sheet),
    CalsaFenPresenter.CalsaFenView {

    companion object {

        /**
         * A fragment built any other way has a null listener, so its height reports are skipped.
         */
        fun create(onHeightChange : (Int, Int) -> Unit) = CalsaFen().apply {
            heightChangeListener = onHeightChange
        }
    }

    private val presenter by inject<CalsaFenPresenter>()
    private val navigate by inject<(Context?, (String) -> Screen) -> Unit>()

    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.sheet)

    private var heightChangeListener : ((Int, Int) -> Unit)? = null

    /**
     * Set when a drag starts and cleared once the sheet settles expanded, so onClose fires only
     * for a hide reached from a drag with no expanded state in between.
     */
    private var isSheetExpanded = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VehicleDetailSheetBinding =
        VehicleDetailSheetBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        hideSheetInitially()
        // The flag is true only on a fresh start, not when saved state is being restored.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun setupListeners() {

        // Each button gets its own throttle, since every SafeClickListener call keeps its own
        // last-click time. navigateTo and directions both lead to onNavigateTo.
        binding.navigateTo.setOnClickListener(SafeClickListener(presenter::onNavigateTo))

        binding.bookNow.setOnClickListener(SafeClickListener(presenter::onBookNow))

        binding.directions.setOnClickListener(SafeClickListener(presenter::onNavigateTo))

        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, offset: Float) {

                // 60 dp converted to pixels, or 0 when the fragment has no context.
                val navBarHeight_px = context?.dpToPx(60f)?.toInt() ?: 0
                // Visible part of the sheet, e.g. a parent height of 800 and top 500 give 300.
                val height = (bottomSheet.parent as View).height - bottomSheet.top

                heightChangeListener?.invoke(height, navBarHeight_px)
            }

            override fun onStateChanged(bottomSheet: View, state: Int) {
                when (state) {
                    BottomSheetBehavior.STATE_DRAGGING -> isSheetExpanded = true
                    BottomSheetBehavior.STATE_EXPANDED -> isSheetExpanded = false
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Reports zero height so the listener sees the sheet as gone.
                        heightChangeListener?.invoke(0, 0)
                        if (this@CalsaFen.isSheetExpanded) {
                            isSheetExpanded = false
                            presenter.onClose()
                        }
                    }
                    else -> this@CalsaFen.doNothing()
                }
            }
        })
    }

    private fun hideSheetInitially() {
        hideContent()
    }

    override fun showBookingEnabled() {
        binding.directions.hideView()
        binding.bookNow.showView()
        binding.navigateTo.showView()
    }

    override fun showBookingDisabled() {
        binding.bookNow.hideView()
        binding.navigateTo.hideView()
        binding.directions.showView()
    }

    override fun navigateTo(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun showContent() {
        // Expanding goes through runWhenSheetReady, while hiding sets the state at once.
        bottomSheet.runWhenSheetReady {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideContent() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onDestroy() {
        // Drops the listener so no height reports reach the creator after destroy.
        heightChangeListener = null
        super.onDestroy()
    }

    override fun showVehicle(vehicle: Vehicle) {
        binding.vehicleDetails.licensePlate = vehicle.licensePlate
        binding.picture.loadRoundedImage(vehicle.imageUrl)
        binding.vehicleDetails.model = vehicle.model
        binding.vehicleDetails.setEnergy(
            percent = vehicle.batteryLevel,
            rangeValue = vehicle.rangeKm,
            iconRes = VehicleStatusMapper.statusOf(vehicle)
        )
        binding.vehicleDetails.label = vehicle.label
    }
}

// Ignores clicks that come within a second of the last accepted one.
private inline fun SafeClickListener(crossinline onClick: () -> Unit): View.OnClickListener {
    var lastClickTime = 0L
    return View.OnClickListener {
        // The gap must be strictly over 1000 ms. After a click accepted at 5000, one at 5800 is
        // dropped without moving the mark, and one at 6001 passes. With the mark at 0, the first
        // click passes once elapsedRealtime, counted from boot, exceeds a second.
        if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
            lastClickTime = SystemClock.elapsedRealtime()
            onClick()
        }
    }
}
