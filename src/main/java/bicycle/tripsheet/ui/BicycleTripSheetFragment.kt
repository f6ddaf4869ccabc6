/*
 * Shows the current trip booking in a bottom sheet and serves as the presenter's view. The pause,
 * unpause and finish buttons forward to the presenter, which calls back to fill the sheet, swap
 * the pause buttons and open dialogs. Dependencies come from bicycleDi. onViewCreated hides the
 * sheet before attaching the presenter, and showBooking later expands it. While the sheet moves,
 * its on-screen height goes to the onHeightChange callback passed to create, so the host can make
 * room for it.
 */
package bicycle.tripsheet.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.kodein.di.instance

import app.ui.extensions.dpToPx
import extensions.requireFragment
import app.ui.extensions.expandWhenLaidOut
import app.ui.extensions.setupBottomSheet
import app.ui.extensions.showLoadingDialog

import base.BaseFragment

import bicycle.R

import databinding.BicycleTripSheetBinding

import di.bicycleDi

import app.notice.DecisionDialog
import app.notice.NoticeFragment

import fragments.getClassName
import fragments.hideView
import fragments.makeInvisible
import fragments.onClick
import fragments.showView

import loading.Loading

import bicycle.tripsheet.model.Booking

import app.navigation.Screen

import presentation.BicycleTripSheetPresenter

internal class BicycleTripSheetFragment :
    BaseFragment<BicycleTripSheetBinding>(R.layout.bicycle_trip_sheet), BicycleTripSheetPresenter.View2 {

    private val presenter by bicycleDi.instance<BicycleTripSheetPresenter>()
    private val loading by bicycleDi.instance<Loading>()
    /**
     * Takes a possibly null context and a function that turns a String into a Screen; showMessage
     * is its only caller here.
     */
    private val navigate by bicycleDi.instance<(Context?, (String) -> Screen) -> Unit>()
    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet: BottomSheetBehavior<ConstraintLayout> get() = BottomSheetBehavior.from(binding.bottomSheet)

    companion object {
        // The callback is stored in a field, not in the arguments. An instance the fragment
        // manager rebuilds with the no-arg constructor has it null, and the ?.invoke calls below
        // then report nothing.
        fun create(
            onHeightChange: (height: Int, offset: Int) -> Unit,
        ) = BicycleTripSheetFragment().apply {
            this.onHeightChange = onHeightChange
        }
    }

    private var onHeightChange: ((height: Int, offset: Int) -> Unit)? = null

    override fun setupListeners() {
        binding.pauseTrip.onClick {
            presenter.onPauseTripClicked()
        }

        binding.unpauseTrip.onClick {
            presenter.onUnpauseTripClicked()
        }

        binding.finishTrip.onClick {
            presenter.onFinishTripClicked()
        }

        bottomSheet.setupBottomSheet()
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val context = this@BicycleTripSheetFragment.context
                // Falls back to 0 when the fragment is detached and has no context.
                val extraOffset = context?.dpToPx(0F)?.toInt() ?: 0
                // This is the part of the sheet still on screen. For example, a parent height of 600 with
                // the top at 200 leaves 400 px.
                val visibleHeight = (bottomSheet.parent as View).height - bottomSheet.top
                onHeightChange?.invoke(visibleHeight, extraOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A hidden sheet takes no space, so the host gets 0 for both height and
                    // offset. Other states report nothing here.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        onHeightChange?.invoke(0, 0)
                    }

                    else -> this@BicycleTripSheetFragment.requireFragment()
                }
            }
        })
    }

    override fun showFinishDialog() {
        // getString and childFragmentManager need the fragment to be attached, so the dialog is
        // skipped when it is not.
        if (isAdded) {
            val tag = DecisionDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            // Confirming or cancelling goes straight to the presenter through method references,
            // with nothing else done in the fragment.
            val fragment = DecisionDialog.newInstance(
                icon = R.drawable.ic_finish_trip,
                iconTint = R.color.finish_trip_icon_tint,
                title = getString(R.string.finish_trip_confirmation_title),
                subtitle = getString(R.string.finish_trip_confirmation_text),
                positive = getString(R.string.finish_trip_confirmation_button),
                negative = getString(R.string.generic_dialog_button_cancel),
                onPositive = presenter::onFinishBookingConfirmed,
                onNegative = presenter::onFinishBookingCancelled
            )

            transaction.add(fragment, tag)
            transaction.commit()
        }
    }

    override fun hidePauseButton() {
        binding.pauseTrip.makeInvisible()
    }

    override fun showUnpauseButton() {
        binding.unpauseTrip.showView()
    }

    override fun hideUnpauseButton() {
        binding.unpauseTrip.makeInvisible()
    }

    /**
     * Follows the same pattern as showFinishDialog, but with a one-button NoticeFragment under the
     * NoticeFragment class tag, which the diagnostics and vehicle fail dialogs below also use.
     */
    override fun showNotLockedDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()

            val fragment = NoticeFragment.create(
                icon = R.drawable.ic_notice,
                iconTint = R.color.notice_icon_tint,
                title = getString(R.string.trip_not_locked_dialog_title),
                subtitle = getString(R.string.trip_not_locked_dialog_subtitle),
                action = getString(R.string.generic_dialog_button_understood))

            transaction.add(fragment, tag)
            transaction.commit()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BicycleTripSheetBinding =
        BicycleTripSheetBinding.inflate(inflater, container, false)

    override fun onViewCreated(bundle: Bundle?) {
        // The sheet starts hidden and stays so until showBooking or expandSheet opens it.
        hideSheetInitially()

        // bundle == null tells the presenter whether this is a fresh view rather than one restored
        // from saved state.
        presenter.attachView(this, bundle == null)
    }

    /**
     * Hides the bottom sheet initially when the view is created.
     */
    private fun hideSheetInitially() {
        hideSheet()
    }

    /**
     * Only pause and unpause are hidden; the finish button stays.
     */
    override fun disableTripButtons() {
        binding.pauseTrip.hideView()
        binding.unpauseTrip.hideView()
    }

    override fun showMessage(command: (String) -> Screen) {
        // The presenter supplies the String-to-Screen builder, and the injected navigate function
        // receives it together with the context, which is null if the fragment is detached.
        navigate(context, command)
    }

    override fun attachPresenter() {
        // Shows the injected loading indicator for this fragment; detachPresenter hides it again.
        loading.show(this)
    }

    override fun detachPresenter() {
        loading.hide(this)
    }

    override fun showLoadingScreen() {
        showLoadingDialog()
    }

    override fun expandSheet() {
        // STATE_EXPANDED is set from the block passed to expandWhenLaidOut, not straight away.
        bottomSheet.expandWhenLaidOut {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun hideSheet() {
        // Called from hideSheetInitially at view creation, and also part of the presenter's view
        // interface.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun showBooking(booking: Booking) {
        // Expands first and then fills the views, so the sheet opens for every booking shown, even
        // if it was hidden.
        expandSheet()

        binding.title.text = booking.title
        binding.subtitle.text = booking.subtitle
        binding.energy.setValues(booking.energy, booking.range)
        val note = booking.note
        // A null or blank note clears the text and is set to GONE, so the empty row takes no
        // space. Any other note is shown as it is.
        if (note.isNullOrBlank()) {
            binding.note.apply {
                text = ""
                visibility = View.GONE
            }
        } else {
            binding.note.apply {
                text = note
                visibility = View.VISIBLE
            }
        }
    }

    override fun showDiagnosticsFailDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()

            val fragment = NoticeFragment.create(
                icon = R.drawable.ic_notice,
                iconTint = R.color.notice_icon_tint,
                title = getString(R.string.bicycle_telematics_fail_dialog_title),
                subtitle = getString(R.string.bicycle_telematics_fail_dialog_subtitle),
                action = getString(R.string.bicycle_telematics_fail_dialog_button))

            transaction.add(fragment, tag)
            transaction.commit()
        }
    }

    override fun showVehicleFailDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()

            val fragment = NoticeFragment.create(
                icon = R.drawable.ic_notice,
                iconTint = R.color.notice_icon_tint,
                title = getString(R.string.vehicle_telematics_fail_dialog_title),
                subtitle = getString(R.string.vehicle_telematics_fail_dialog_subtitle),
                action = getString(R.string.generic_dialog_button_understood))

            transaction.add(fragment, tag)
            transaction.commit()
        }
    }

    override fun showPauseButton() {
        binding.pauseTrip.showView()
    }
}
