/*
 * Shows an active booking in a bottom sheet that the presenter fills in and opens or closes
 * through the BookingActiveView methods. On view creation the sheet is hidden first and the
 * presenter is bound after, with a flag that is true only when there is no saved state. The
 * sheet's slide and state callbacks report its visible height to the listener given to create, as
 * a pair whose second value is always 0.
 */
package alvalin.bookingactive.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.extensions.setupBottomSheet
import extensions.requireFragment
import app.ui.extensions.expandWhenLaidOut
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fragments.hideView
import base.BaseFragment
import org.kodein.di.instance
import alvalin.R
import alvalin.bookingactive.di.AlvaLinBookingActiveModule
import alvalin.databinding.BookingActiveSheetBinding
import alvalin.bookingactive.AlvaLinBookingActiveSheetPresenter

class AlvaLinBookingActiveSheet : BaseFragment<BookingActiveSheetBinding>(R.layout.booking_active_sheet),
    AlvaLinBookingActiveSheetPresenter.BookingActiveView {

    /**
     * Resolved through the Kodein delegate from the module's container on first access, not at
     * construction.
     */
    private val presenter: AlvaLinBookingActiveSheetPresenter by AlvaLinBookingActiveModule.module().instance()

    companion object {
        // The listener is kept in a plain field and not in the fragment's arguments, so an
        // instance that the system re-creates with the no-argument constructor has none, and
        // height updates are then dropped by the null-safe calls.
        fun create(onHeightChange: (Int, Int) -> Unit): AlvaLinBookingActiveSheet =
            AlvaLinBookingActiveSheet().apply {
                heightChangeListener = onHeightChange
            }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BookingActiveSheetBinding = BookingActiveSheetBinding.inflate(inflater, container, false)

    private var heightChangeListener: ((Int, Int) -> Unit)? = null

    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)

    /**
     * Hiding comes before bindView, so the presenter starts from a hidden sheet and only its call
     * to showContent opens it.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        resetBottomSheet()
        presenter.bindView(this, savedInstanceState == null)
    }

    private fun resetBottomSheet() {
        hideContent()
    }

    override fun setupListeners() {
        bottomSheet.setupBottomSheet()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // This is the visible part of the sheet in pixels. For example, a parent height of 800
                // with the top at 500 gives 300. The second value is always 0 here.
                val visibleInset = (bottomSheet.parent as View).height - bottomSheet.top
                heightChangeListener?.invoke(visibleInset, 0)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet reports (0, 0) instead of a measured height.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    heightChangeListener?.invoke(0, 0)
                } else {
                    this@AlvaLinBookingActiveSheet.requireFragment()
                }
            }
        })
    }

    override fun showContent() {
        // The expand is handed to expandWhenLaidOut as a block instead of being set at once, and
        // bottomSheet is read again from the binding inside it.
        bottomSheet.expandWhenLaidOut {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun hideContent() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The setters below only write text or fields on the binding and never change the sheet's
     * state, so the presenter may call them while the sheet is hidden.
     */
    override fun setDriverName(name: String) {
        binding.route.destinationName = name
    }

    override fun setVehicleColor(licensePlate: String) {
        binding.plateNumber.text = licensePlate
    }

    override fun setPlateNumber(name: String) {
        binding.route.originName = name
    }

    /**
     * Making the view visible here undoes an earlier hideArrivalTime.
     */
    override fun setPickupTime(expectedArrivalTime: String) {
        binding.expectedArrivalTime.time = expectedArrivalTime
        binding.expectedArrivalTime.visibility = View.VISIBLE
    }

    override fun setDropoffTime(reservationStartTime: String) {
        // The time is inserted as the argument of a formatted string resource.
        binding.reservationTime.text = getString(R.string.booking_active_reservation_time, reservationStartTime)
    }

    override fun setPrice(address: String) {
        binding.route.destinationAddress = address
    }

    /**
     * Building the text in code trips the lint check for untranslated text, hence the suppression;
     * for example A12 is shown as #A12.
     */
    @SuppressLint("SetTextI18n")
    override fun setTitle(referenceId: String) {
        binding.referenceId.text = "#$referenceId"
    }

    override fun setEtaMinutes(etaMinutes: Int) {
        binding.etaMinutes.text = etaMinutes.toString()
    }

    override fun setStatusText(address: String) {
        binding.route.originAddress = address
    }

    /**
     * The three label methods only restyle expectedArrivalTime: in time is muted, early is default
     * and delayed is highlighted.
     */
    override fun showInTimeLabel() {
        binding.expectedArrivalTime.applyMutedStyle()
    }

    override fun showEarlyLabel() {
        binding.expectedArrivalTime.applyDefaultStyle()
    }

    override fun showDelayedLabel() {
        binding.expectedArrivalTime.applyHighlightStyle()
    }

    override fun hideArrivalTime() {
        binding.expectedArrivalTime.hideView()
    }
}
