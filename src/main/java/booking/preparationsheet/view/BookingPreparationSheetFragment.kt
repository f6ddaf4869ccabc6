/*
 * Shows a booking-preparation bottom sheet whose content and visibility are driven by a presenter
 * through the View methods it implements. onViewCreated hides the sheet first and then binds the
 * presenter, which later fills in name, address, progress and time and calls expandSheet or
 * hideSheet. The debounced cancel button goes to the presenter, which may ask for a confirmation
 * dialog that reports back to it. A sheet callback passes the visible height to the host's
 * onHeightChange, with zero when the sheet hides.
 */
package booking.preparationsheet.view

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.BookingPreparationSheetBinding
import app.notice.DecisionDialog
import app.ui.extensions.setupBottomSheet
import app.ui.extensions.expandWhenLaidOut
import extensions.finishHostActivity
import extensions.hideKeyboard
import injection.bookingDi
import seat.code.emobility.core.view.loading.Loading
import org.kodein.di.instance
import presentation.BookingPreparationSheetPresenter
import fragments.getClassName
import resources.R

class BookingPreparationSheetFragment :
    BaseFragment<BookingPreparationSheetBinding>(R.layout.booking_preparation_sheet),
    BookingPreparationSheetPresenter.View {

    companion object {
        /**
         * The callback is kept in a field rather than in the arguments bundle, so an instance the
         * system re-creates has it null and every height report is skipped.
         */
        fun create(onHeightChange: (Int, Int) -> Unit): BookingPreparationSheetFragment {
            val fragment = BookingPreparationSheetFragment()
            fragment.onHeightChange = onHeightChange
            return fragment
        }
    }

    private var onHeightChange: ((height: Int, maxVisibleScreenHeight: Int) -> Unit)? = null
    private val presenter by bookingDi.instance<BookingPreparationSheetPresenter>()
    /**
     * Set when the user starts a drag, and cleared when the sheet settles expanded or hidden.
     */
    private var isTriggeredByUser = false
    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheet)
    /**
     * Shown in attach and hidden in detach, passing this fragment each time.
     */
    private val loading by bookingDi.instance<Loading>()

    override fun setupListeners() {
        setupCancelBooking()
        bottomSheet.setupBottomSheet()
        observeSchemeState()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The sheet starts hidden so it appears only once the presenter calls expandSheet. The
        // flag is true on a first creation and false on a restore from saved state.
        hideSheet()
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun setName(name: String) {
        binding.name.text = name
    }

    override fun setProgress(progress: Int) {
        binding.progress.progress = progress
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookingPreparationSheetBinding.inflate(inflater, container, false)

    override fun attach() {
        loading.show(this)
    }

    override fun detach() {
        loading.hide(this)
    }

    /**
     * Back closes the whole host activity rather than popping this fragment.
     */
    override fun onBackPressed() {
        finishHostActivity()
    }

    override fun expandSheet() {
        // Expansion is deferred through expandWhenLaidOut, while hideSheet sets the state directly.
        bottomSheet.expandWhenLaidOut { bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun hideSheet() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Placeholder text for when no duration is known, while setTime formats the given text into
     * the duration string.
     */
    override fun showDuration() {
        binding.time.text = getString(R.string.booking_duration_unknown)
    }

    override fun setAddress(address: String) {
        binding.address.text = address
    }

    override fun setTime(time: String) {
        binding.time.text = getString(R.string.booking_duration, time)
    }

    override fun showCancelConfirmation() {
        // childFragmentManager and getString need the fragment to be attached, so a call while
        // detached shows nothing.
        if (isAdded) {
            val TAG = DecisionDialog::class.getClassName()

            childFragmentManager
                .beginTransaction()
                .add(
                    DecisionDialog.newInstance(
                        icon = R.drawable.ic_booking,
                        title = getString(R.string.station_cancel_confirmation_dialog_title),
                        negative = getString(R.string.station_cancel_confirmation_dialog_negative_button),
                        positive = getString(R.string.station_cancel_confirmation_dialog_positive_button),
                        isCancelable = true
                    ) { presenter.onCancelBookingConfirmed() },
                    TAG
                )
                .commit()
        }
    }

    private fun setupCancelBooking() {
        // Ignores clicks that follow the previous accepted one within a second.
        var lastClickTime: Long = 0
        binding.cancelBooking.setOnClickListener {
            val nowTime = SystemClock.elapsedRealtime()
            // lastClickTime starts at 0, so the first click passes. After a click accepted at 5000
            // ms, one at 5600 is ignored and one at 6100 passes.
            if (nowTime - lastClickTime > 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onCancelClicked()
            }
        }
    }

    private fun observeSchemeState() {
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // States other than dragging, expanded and hidden, such as collapsed or settling,
                // hide the soft keyboard.
                when (newState) {
                    // Dragging only sets the flag, so the keyboard is left as it is while the user
                    // drags.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        isTriggeredByUser = true
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isTriggeredByUser = false
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden sheet reports zero visible height to the host.
                        onHeightChange?.invoke(0, 0)

                        if (isTriggeredByUser) {
                            isTriggeredByUser = false
                        }
                    }

                    else -> this@BookingPreparationSheetFragment.hideKeyboard()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Visible height is the parent's height minus top, e.g. 1200 - 900 = 300;
                // maxVisibleScreenHeight is always 0 from this fragment.
                onHeightChange?.invoke((bottomSheet.parent as View).height - bottomSheet.top, 0)
            }
        })
    }
}
