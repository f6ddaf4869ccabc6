/*
 * Shows a ride-booking form inside a bottom sheet and acts as the view for a presenter obtained
 * through DI. onViewCreated hides the sheet and disables the passenger field before binding the
 * presenter, which then drives the form through the view callbacks below: tints, texts, card
 * strokes, toggle state and dialogs. User input goes the other way. Clicks, toggle changes, the
 * time picker and the passes activity result are forwarded to the presenter, together with
 * passenger count, hour, minute and trip type parsed back out of the form's own fields. Sheet
 * height changes go to the callback given to Factory.create, and hiding the sheet also calls
 * presenter.onClose.
 */
package app.jalraria

import android.app.TimePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.activity.result.ActivityResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import app.mobility.booking.BookingState
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.ui.extensions.expandWhenLaidOut
import extensions.requireFragment
import extensions.showErrorMessageDialog
import base.BaseFragment
import contracts.StartForResultContract
import databinding.RideHailingFormBinding
import di.jalraRiaDI
import fragments.IntentFactory
import seat.code.galnotec.checkout.view.MultiPassesActivity
import fragments.disableView
import fragments.enableView
import fragments.getClassName
import fragments.hideView
import fragments.showView
import loading.Loading
import app.navigation.Screen
import org.kodein.di.instance
import alvalin.presentation.JalraRiaPresenter
import jalraria.R

/**
 * The layout id is passed to the base class, and inflateBinding builds the binding the rest of the
 * class reads through binding.
 */
internal class JalraRiaFragment : BaseFragment<RideHailingFormBinding>(R.layout.ride_hailing_form),
    JalraRiaPresenter.JalraRiaView {

    /**
     * Set only by Factory.create. It receives the sheet's visible height as its first argument,
     * and every call here passes 0 as the second. When it is null, height reports are skipped.
     */
    private var heightListener: ((Int, Int) -> Unit)? = null
    private val loading: Loading by jalraRiaDI.instance()
    private val presenter: JalraRiaPresenter by jalraRiaDI.instance()
    /**
     * launchAction hands this function the fragment's current context, which may be null, together
     * with the presenter's screen-building command.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by jalraRiaDI.instance()
    /**
     * The behavior of the current view's sheet, read anew from the binding on each use, so a
     * re-created view gets its own.
     */
    private val bottomSheet get() = BottomSheetBehavior.from(binding.bottomSheetLayout)
    /**
     * Registered as a property initializer, so it runs while the fragment is constructed, before
     * it is created, as registerForActivityResult requires. Each result is routed to
     * onPassesSelected.
     */
    private val passesLauncher = registerForActivityResult(StartForResultContract()) {
        onPassesSelected(it)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RideHailingFormBinding =
        RideHailingFormBinding.inflate(inflater, container, false)

    /**
     * The sheet is hidden and the passenger field disabled first, so the presenter starts from
     * that state. The flag is true only on a first creation, that is, with no saved state.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        collapseSheet()
        hidePassengersKeyboard()
        presenter.bindView(this, savedInstanceState == null)
    }

    private fun collapseSheet() {
        showPassesRemaining()
    }

    /**
     * Hides the sheet. If setupListeners has already registered the sheet callback, reaching the
     * hidden state also reports a height of 0 and calls presenter.onClose.
     */
    override fun showPassesRemaining() {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The passenger count cannot be typed. It only changes through showStep.
     */
    private fun hidePassengersKeyboard() {
        binding.passengersSelected.disableView()
    }

    /**
     * Nothing is launched when the fragment has no context or IntentFactory returns null. The
     * required amount travels under the extra key read by the passes screen.
     */
    override fun showPassesStep(requiredPasses: Int) {
        context?.let {
            val intent = IntentFactory.create(it, MultiPassesActivity::class.java)
            if (intent != null) {
                intent.putExtra("extra:requiredPassesAmount", requiredPasses)
                passesLauncher.launch(intent)
            }
        }
    }

    /**
     * Enables the book button. It is disabled again by showPickUpAddressPicker.
     */
    override fun showLoading() {
        binding.bookNow.enableView()
    }

    override fun showBookingFailed() {
        showErrorMessageDialog()
    }

    /**
     * Each area gets exactly one of two tints, primary when active and neutral otherwise. For
     * example, showStep(2, true, false) tints the book area primary and the fare area neutral and
     * shows "2". Without a context no tint changes, but the passenger text is still written.
     */
    override fun showStep(numPassengers: Int, isBookActive: Boolean, isFareActive: Boolean) {
        binding.apply {
            context?.let {
                if (isBookActive) {
                    bookNowArea.setColorFilter(it.getColor(R.color.primary))
                } else if (!isBookActive) {
                    bookNowArea.setColorFilter(it.getColor(R.color.neutral))
                }
                if (isFareActive) {
                    fareOptionsArea.setColorFilter(it.getColor(R.color.primary))
                } else if (!isFareActive) {
                    fareOptionsArea.setColorFilter(it.getColor(R.color.neutral))
                }
            }
            passengersSelected.setText(numPassengers.toString())
        }
    }

    /**
     * The dialog is preset with the hour and minute parsed from timeSelected and uses a 24-hour
     * clock. The chosen time reaches presenter.onTimeUpdated through onTimeSet. Nothing is shown
     * without a context.
     */
    override fun showDateTimeOptions() {
        context?.let {
            TimePickerDialog(
                it,
                { view: TimePicker, hour: Int, minute: Int ->
                    onTimeSet(view, hour, minute)
                },
                getHour(),
                getMinute(),
                true
            ).show()
        }
    }

    /**
     * Shows whenTimeGroup, gives the passenger field zero width and moves the selected stroke to
     * the time card. showDateTimePicker applies the opposite of each setting.
     */
    override fun hideDateTimePicker() {
        binding.apply {
            whenTimeGroup.showView()
            passengersSelected.layoutParams.width = 0
            dateCard.strokeWidth = resources.getDimension(R.dimen.stroke_default).toInt()
            timeCard.strokeWidth = resources.getDimension(R.dimen.stroke_selected).toInt()
        }
    }

    override fun showDateTimePicker() {
        binding.apply {
            whenTimeGroup.hideView()
            passengersSelected.layoutParams.width = resources.getDimension(R.dimen.passengers_input_width).toInt()
            dateCard.strokeWidth = resources.getDimension(R.dimen.stroke_selected).toInt()
            timeCard.strokeWidth = resources.getDimension(R.dimen.stroke_default).toInt()
        }
    }

    /**
     * Checking round_trip fires onButtonToggled through the listener added in setupListeners, so
     * the presenter receives showDateTimePicker in return once listeners are set.
     */
    override fun hidePickUpPicker() {
        binding.apply {
            buttonToggleGroup.check(R.id.round_trip)
        }
    }

    /**
     * Same as above for one_way, which leads back to presenter.showTimePicker.
     */
    override fun showPickUpPicker() {
        binding.apply {
            buttonToggleGroup.check(R.id.one_way)
        }
    }

    override fun showDropOffPicker() {
        binding.apply {
            buttonToggleGroup.hideView()
        }
    }

    override fun resetDateTime() {
        binding.apply {
            buttonToggleGroup.showView()
        }
    }

    override fun showBookingProgress() {
        loading.show(this)
    }

    override fun hideLoading() {
        loading.hide(this)
    }

    /**
     * The block passed to expandWhenLaidOut sets the sheet to expanded. When that block runs is
     * decided by the extension.
     */
    override fun hideProgress() {
        bottomSheet.expandWhenLaidOut {
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun showPickUpAddressPicker() {
        binding.bookNow.disableView()
    }

    private fun markValid(view: TextInputEditText) {
        view.applyTextColor(R.color.neutral)
    }

    private fun markInvalid(view: TextInputEditText) {
        view.applyTextColor(R.color.error)
    }

    /**
     * The color argument is a resource id, resolved against the field's own context. Text and
     * underline tint both take that color.
     */
    private fun TextInputEditText.applyTextColor(color: Int) {
        val colors = this.context.getColor(color)
        this.setTextColor(colors)
        this.backgroundTintList = ColorStateList.valueOf(colors)
    }

    /**
     * A stop counts as missing when its name is null, empty or whitespace only. The two checks are
     * written differently but treat null alike. A missing stop gets the error tint, the hint text
     * and invalid styling, and pick-up also tints its connecting line. For example, a pick-up name
     * of "  " shows R.string.pick_up_hint in the error color.
     */
    override fun showRidePlan(ridePlan: BookingState.RidePlanning) {
        binding.apply {
            val isDropOffMissing = ridePlan.dropOffStop?.name.orEmpty().isBlank()
            if (isDropOffMissing) {
                context?.let {
                    dropOffIcon.setColorFilter(it.getColor(R.color.error))
                }
                dropOffStop.setText(resources.getString(R.string.drop_off_hint))
                markInvalid(dropOffStop)
            } else if (!isDropOffMissing) {
                context?.let {
                    dropOffIcon.setColorFilter(it.getColor(R.color.neutral))
                }
                dropOffStop.setText(ridePlan.dropOffStop?.name)
                markValid(dropOffStop)
            }
            val isPickUpMissing = ridePlan.pickUpStop?.name.isNullOrBlank()
            if (isPickUpMissing) {
                context?.let {
                    pickUpIcon.setColorFilter(it.getColor(R.color.error))
                    pickUpLine.setBackgroundColor(it.getColor(R.color.error))
                }
                pickUpStop.setText(resources.getString(R.string.pick_up_hint))
                markInvalid(pickUpStop)
            } else if (!isPickUpMissing) {
                context?.let {
                    pickUpIcon.setColorFilter(it.getColor(R.color.neutral))
                    pickUpLine.setBackgroundColor(it.getColor(R.color.neutral))
                }
                pickUpStop.setText(ridePlan.pickUpStop?.name)
                markValid(pickUpStop)
            }
        }
    }

    /**
     * getHour and getMinute parse this text later, so it must be digits around a colon, such as
     * "14:05".
     */
    override fun showBookingTime(currentPlusMinTimeInAdvance: String) {
        binding.apply {
            timeSelected.setText(currentPlusMinTimeInAdvance)
        }
    }

    override fun launchAction(command: (String) -> Screen) {
        navigate.invoke(context, command)
    }

    /**
     * Each debounced listener keeps its own lastClickTime, starting at 0, and updates it only on
     * accepted taps. With taps at 5000, 5800 and 6100 ms, the second is ignored and the third is
     * accepted, since 6100 - 5000 = 1100 > 1000.
     */
    override fun setupListeners() {
        binding.apply {
            // These click listeners ignore repeated taps within one second
            bookNow.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        // Passenger count, time and trip type are read from the form at tap time,
                        // not cached.
                        presenter.onBookNowPressed(getPassengers(), getHour(), getMinute(), isRoundTrip())
                    }
                }
            })
            pickupClear.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onPickUpClearPressed()
                    }
                }
            })

            dropoffClear.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onDropOffClearPressed()
                    }
                }
            })

            timeSelected.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onDateTimePressed()
                    }
                }
            })

            dropOffStop.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onDropOffPressed()
                    }
                }
            })
            pickUpStop.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = 0L
                override fun onClick(view: View?) {
                    if (SystemClock.elapsedRealtime() - lastClickTime > 1000) {
                        lastClickTime = SystemClock.elapsedRealtime()
                        presenter.onPickUpPressed()
                    }
                }
            })
            // The two area listeners have no one-second guard.
            bookNowArea.setOnClickListener {
                onBookNowClick(it)
            }
            fareOptionsArea.setOnClickListener {
                onFareOptionsClick(it)
            }
            // Removing the key listeners keeps these fields from being edited by keyboard, while
            // their click listeners still open pickers.
            dropOffStop.keyListener = null
            pickUpStop.keyListener = null
            timeSelected.keyListener = null
            passengersSelected.keyListener = null
            buttonToggleGroup.addOnButtonCheckedListener(::onButtonToggled)
            bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hidden reports a height of 0 to the listener and closes the presenter. Any
                    // other state only calls requireFragment.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        heightListener?.invoke(0, 0)
                        presenter.onClose()
                    } else {
                        requireFragment()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Example: with a parent height of 800 and a top of 300, 500 is reported as
                    // the current height.
                    val top = (bottomSheet.parent as View).height - bottomSheet.top
                    heightListener?.invoke(top, 0)
                }
            })
        }
    }

    /**
     * Advances the presenter's step with the current passenger count. onFareOptionsClick steps
     * back with the same value.
     */
    private fun onBookNowClick(view: View) {
        presenter.nextStep(getPassengers())
    }

    private fun onFareOptionsClick(view: View) {
        presenter.onStepBack(getPassengers())
    }

    /**
     * Only check events are forwarded. Uncheck events and any other button id are ignored, so
     * switching buttons produces a single presenter call for the newly checked one.
     */
    private fun onButtonToggled(button: MaterialButtonToggleGroup, checkId: Int, isChecked: Boolean) {
        when {
            checkId == R.id.round_trip -> {
                if (isChecked) {
                    presenter.showDateTimePicker()
                }
            }
            checkId == R.id.one_way -> {
                if (isChecked) {
                    presenter.showTimePicker()
                }
            }
        }
    }

    private fun onTimeSet(view: TimePicker, hour: Int, minute: Int) {
        presenter.onTimeUpdated(hour, minute)
    }

    /**
     * Throws if the field does not hold an integer. showStep writes it from an Int, so it parses
     * once that has run.
     */
    private fun getPassengers() = binding.passengersSelected.text.toString().toInt()

    /**
     * Takes the text before the first colon. "14:05" gives 14, and null text leaves 0. A text
     * without a colon, such as "9", is used whole for both hour and minute.
     */
    private fun getHour(): Int {
        var resultHour = 0
        binding.timeSelected.text?.split(":")?.firstOrNull()?.also { resultHour = it.toInt() }
        return resultHour
    }

    /**
     * Takes the text after the last colon. "14:05" gives 5, because "05".toInt() is 5.
     */
    private fun getMinute(): Int {
        var resultMinute = 0
        binding.timeSelected.text?.split(":")?.lastOrNull()?.also { resultMinute = it.toInt() }
        return resultMinute
    }

    /**
     * False when one_way or no button is checked.
     */
    private fun isRoundTrip() = binding.buttonToggleGroup.checkedButtonId == R.id.round_trip

    override fun showErrorMessage(error: String) {
        showErrorMessageDialog(error)
    }

    private fun onPassesSelected(activityResult: ActivityResult) {
        // Only result code 111 is accepted. Any other code, missing data or a missing list is
        // dropped silently. The list is sent together with the form's current passenger count,
        // time and trip type.
        if (activityResult.resultCode == 111) {
            activityResult.data?.getStringArrayListExtra("extra:selectedPasses")?.apply {
                presenter.createBookingFromParams(this, getPassengers(), getHour(), getMinute(), isRoundTrip())
            }
        }
    }

    /**
     * The isAdded guard keeps childFragmentManager from being used while detached. Each call adds
     * a new notice tagged with the class name, and nothing checks for one already showing. The
     * time is inserted into the subtitle's format.
     */
    override fun showWaitTime(time: String) {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        title = getString(R.string.alvalin_error_time_title),
                        subtitle = getString(R.string.alvalin_error_time_text, time),
                        action = getString(R.string.alvalin_error_time_cta)
                    )
                    , getClassName(NoticeFragment::class)
                )
                .commit()
        }
    }

    /**
     * The positive button calls presenter.onMoreOptionsPressed. No handler is given for the
     * negative button.
     */
    override fun showSchedulingError() {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    DecisionDialog.newInstance(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.on_surface,
                        title = getString(R.string.error_dialog_title),
                        subtitle = getString(R.string.error_alvalin_outsidehours_subtitle),
                        negative = getString(R.string.general_dialog_button_understood),
                        positive = getString(R.string.error_view_service_hours_button),
                        buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                        onPositive = presenter::onMoreOptionsPressed
                    ),
                    getClassName(DecisionDialog::class)
                )
                .commit()
        }
    }

    /**
     * Same guarded add as showWaitTime, with a warning icon and fixed texts.
     */
    override fun showMaxTimeAdvanceError() {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_warning,
                        iconTint = R.color.on_surface,
                        title = getString(R.string.error_alvalin_max_time_advance_title),
                        subtitle = getString(R.string.error_max_time_advance_subtitle),
                        action = getString(R.string.general_dialog_button_understood)
                    )
                    , getClassName(NoticeFragment::class)
                )
                .commit()
        }
    }

    companion object Factory {
        /**
         * Builds the fragment and stores the callback for sheet heights. This is the only place
         * heightListener is set.
         */
        fun create(
            onHeightChange: (Int, Int) -> Unit
        ) = JalraRiaFragment().apply {
            heightListener = onHeightChange
        }
    }
}
