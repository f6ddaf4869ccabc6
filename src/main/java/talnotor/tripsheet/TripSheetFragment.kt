/*
 * Shows a running trip in a bottom sheet and sends pause, unpause and finish taps to an injected
 * presenter, which drives the screen back through the View callbacks. onViewCreated hides the
 * sheet before binding the presenter, so the sheet stays hidden until showBooking expands it.
 * Drags and hiding of the sheet are reported as heights to the listener passed to create().
 * Dialogs are added as child fragments, and only while the fragment is added.
 */
package talnotor.tripsheet

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.talnotor.tripsheet.databinding.TripSheetBinding
import app.navigation.Screen
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import base.BaseFragment
import app.ui.extensions.dpToPx
import app.ui.extensions.expandWhenLaidOut
import extensions.requireFragment
import app.ui.extensions.setupBottomSheet
import extensions.showErrorDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fragments.getClassName
import fragments.makeInvisible
import fragments.showView
import talnotor.R
import talnotor.di.talnoTorDi
import talnotor.model.Booking
import org.kodein.di.instance
import seat.code.emobility.core.view.loading.Loading
import seat.code.emobility.kickscooter.tripsheet.presentation.KickScooterTripSheetPresenter

class TripSheetFragment : BaseFragment<TripSheetBinding>(R.layout.fragment_trip_sheet), KickScooterTripSheetPresenter.View {

    /**
     * The presenter, loading indicator and navigator come from the talnoTorDi container through
     * property delegation, so they are looked up on first use rather than at construction.
     */
    private val presenter: KickScooterTripSheetPresenter by talnoTorDi.instance()
    private val loading: Loading by talnoTorDi.instance()
    private val navigate: (Context?, ((String) -> Screen)) -> Unit by talnoTorDi.instance()

    /**
     * A new behavior lookup is made on every access, so it works only while the binding and its
     * view exist.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)

    companion object Factory {
        fun create(
            onHeightChange: (Int, Int) -> Unit
        ) = TripSheetFragment().apply {
            // The listener is kept only in this instance's field, so an instance built without
            // create() has none, and the ?. calls below then report nothing.
            this.heightListener = onHeightChange
        }
    }

    /**
     * It receives the sheet's visible height in pixels first; when the sheet becomes hidden both
     * values are 0.
     */
    private var heightListener: ((Int, Int) -> Unit)? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = TripSheetBinding
        .inflate(inflater, container, false)

    override fun setupListeners() {
        // Each button ignores taps that follow the previous accepted tap within one second.
        binding.pauseTrip.setOnClickListener(object : View.OnClickListener {
            var lastClick = 0L

            override fun onClick(view: View) {
                // elapsedRealtime is monotonic, so changing the wall clock cannot block taps.
                // Because lastClick starts at 0, taps at 5000, 5800 and 6001 ms give an accepted
                // tap, an ignored tap (800 is not over 1000) and an accepted tap.
                if (SystemClock.elapsedRealtime() - lastClick > 1000) {
                    lastClick = SystemClock.elapsedRealtime()
                    presenter.onPauseClicked()
                }
            }
        })
        binding.unpauseTrip.setOnClickListener(object : View.OnClickListener {
            var lastClick = 0L

            override fun onClick(view: View) {
                if (SystemClock.elapsedRealtime() - lastClick > 1000) {
                    lastClick = SystemClock.elapsedRealtime()
                    presenter.onUnpauseClicked()
                }
            }
        })
        binding.finishTrip.setOnClickListener(object : View.OnClickListener {
            var lastClick = 0L

            override fun onClick(view: View) {
                if (SystemClock.elapsedRealtime() - lastClick > 1000) {
                    lastClick = SystemClock.elapsedRealtime()
                    presenter.onFinishClicked()
                }
            }
        })
        bottomSheet.setupBottomSheet()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hidden sheet reports (0, 0) and returns early, so requireFragment() is reached
                // only for the other states.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    heightListener?.invoke(0, 0)
                    return
                }
                requireFragment()
            }

            // This runs repeatedly while the sheet is dragged or settling, so the listener follows
            // the sheet's movement.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The visible height is the parent's height minus top. A 600 px parent whose sheet's top is at
                // 200 reports 400.
                heightListener?.invoke(
                    (bottomSheet.parent as View).height - bottomSheet.top,
                    context?.dpToPx(0f)?.toInt() ?: 0
                )
            }
        })
    }

    override fun onViewCreated(
        savedInstanceState: Bundle?
    ) {
        // The sheet is hidden before the presenter is bound. firstTime is false after a restore,
        // which lets the presenter tell a fresh start from a recreated view.
        collapseSheet()
        presenter.bindView(
            view = this,
            firstTime = savedInstanceState == null
        )
    }

    override fun showBooking(
        booking: Booking
    ) {
        // The sheet is expanded before the fields are filled. The actual expansion is deferred
        // through expandWhenLaidOut.
        expandSheet()
        with(binding) {
            bookingName.text = booking.title
            bookingSubtitle.text = booking.subtitle
            energy.setValues(percent = booking.percent, rangeValue = booking.range)
            // A null note and a blank note are treated the same. The old text is cleared and the
            // view is set to GONE, so a note from an earlier booking does not stay on screen.
            if (booking.note?.isNotBlank() == true) {
                bookingNote.text = booking.note
                bookingNote.visibility = View.VISIBLE
            } else {
                bookingNote.text = ""
                bookingNote.visibility = View.GONE
            }
        }
    }

    override fun showPauseButton() {
        binding.pauseTrip.showView()
    }

    override fun showUnpauseButton() {
        binding.unpauseTrip.showView()
    }

    override fun hidePauseButton() {
        binding.pauseTrip.makeInvisible()
    }

    override fun hideUnpauseButton() {
        binding.unpauseTrip.makeInvisible()
    }

    override fun showFinishDialog() {
        // getString and childFragmentManager need an attached fragment and throw otherwise, so a
        // call that arrives after detachment is dropped here.
        if (!isAdded) return
        childFragmentManager.beginTransaction().run {
            add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_finish_trip,
                    iconTint = R.color.finish_trip_dialog,
                    title = getString(R.string.vehicle_finish_trip_confirmation_title),
                    subtitle = getString(R.string.talnotor_finish_trip_confirmation_text),
                    positive = getString(R.string.vehicle_finish_trip_confirmation_button),
                    negative = getString(R.string.generic_dialog_button_cancel),
                    isCancelable = true,
                    onPositive = presenter::onFinishBookingConfirmed,
                    onNegative = presenter::onFinishBookingCancelled
                ),
                DecisionDialog::class.getClassName()
            )
            // commit() runs the transaction on a later main-thread pass, and it throws if the
            // host's state has already been saved.
            commit()
        }
    }

    override fun launchCommand(
        command: ((String) -> Screen)
    ) {
        // context is null once the fragment is detached, and that null is passed to the navigator
        // unchanged.
        navigate(context, command)
    }

    override fun showLoading() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    override fun showDialog() {
        showErrorDialog()
    }

    override fun expandSheet() {
        // Setting the state to expanded is wrapped in a callback handed to expandWhenLaidOut
        // rather than done immediately.
        bottomSheet.expandWhenLaidOut {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun collapseSheet() {
        // Despite the name, this sets STATE_HIDDEN, which makes the bottom-sheet callback report
        // (0, 0) to the listener.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showTalnoTorErrorDialog() {
        if (!isAdded) return
        childFragmentManager.beginTransaction().run {
            add(
                NoticeFragment.create(
                    icon = R.drawable.ic_telematics_error,
                    iconTint = R.color.telematics_error_dialog,
                    title = getString(R.string.talnotor_telematicsfail_dialog_title),
                    subtitle = getString(R.string.talnotor_telematicsfail_dialog_subtitle),
                    action = getString(R.string.generic_dialog_button_understood),
                    isCancelable = true
                ),
                NoticeFragment::class.getClassName()
            )
            // This notice is added under the NoticeFragment class tag, the same tag used by
            // showVehicleErrorDialog.
            commit()
        }
    }

    /**
     * This is the same notice as showTalnoTorErrorDialog() with vehicle strings, and it shares
     * the NoticeFragment tag.
     */
    override fun showVehicleErrorDialog() {
        if (!isAdded) return
        childFragmentManager.beginTransaction().run {
            add(
                NoticeFragment.create(
                    icon = R.drawable.ic_telematics_error,
                    iconTint = R.color.telematics_error_dialog,
                    title = getString(R.string.vehicle_telematicsfail_dialog_title),
                    subtitle = getString(R.string.vehicle_telematicsfail_dialog_subtitle),
                    action = getString(R.string.generic_dialog_button_understood),
                    isCancelable = true
                ),
                NoticeFragment::class.getClassName()
            )
            commit()
        }
    }
}
