/*
 * Shows a booking's details as a passive view that BookingDetailPresenter drives: the presenter is
 * bound in onViewCreated and then calls the show and hide methods to fill the binding, while
 * clicks, back presses and retries are passed back to it. The booking id and finished flag travel
 * as fragment arguments written by create and read back through getBookingIdArgument and
 * isFinishedBooking. Editing launches EditBookingActivity through resultLauncher, and the result
 * is reported to the host activity and the presenter. Cancelling goes through a confirmation
 * DecisionDialog whose positive button calls the presenter with the id.
 */
package seat.code.galnotec.booking.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import base.BaseFragment
import bookingdetail.R
import contracts.StartForResultContract
import databinding.BookingDetailBinding
import dates.DayLabel
import di.appDi
import extensions.finishHostActivity
import app.ui.extensions.loadPlaceholderImage
import extensions.showErrorMessageDialog
import app.feature.flags.FeatureFlag
import fragments.getClassName
import fragments.hideView
import extensions.buildIntent
import fragments.makeInvisible
import fragments.onClick
import fragments.showView
import fragments.withArguments
import loading.Loading
import app.navigation.Screen
import app.notice.DecisionDialog
import org.kodein.di.instance
import presentation.BookingDetailPresenter
import seat.code.galnotec.edit.booking.view.EditBookingActivity
import time.Duration
import java.util.Locale

class BookingDetailFragment : BaseFragment<BookingDetailBinding>(R.layout.fragment_booking_detail), BookingDetailPresenter.View, FeatureFlag {

    companion object {
        /**
         * The argument keys must match the ones read in getBookingIdArgument and
         * isFinishedBooking, or those reads fall back to throwing and to false.
         */
        fun create(bookingId: String, isFinishedBooking: Boolean) = BookingDetailFragment().withArguments(
            "extra:bookingId" to bookingId,
            "extra:isFinishedBooking" to isFinishedBooking,
        )
    }

    private val presenter: BookingDetailPresenter by appDi().instance()
    /**
     * Takes a context and a function that builds a Screen from a String; runWithContext hands the
     * presenter's function to it unchanged.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by appDi().instance()
    private val loading: Loading by appDi().instance()
    /**
     * Registered while the field is initialised because the Activity Result API requires
     * registration before the fragment is created; a later call would throw.
     */
    private val resultLauncher = registerForActivityResult(
        StartForResultContract()
    ) { result ->
        // The booking was edited: report it to the caller and reload the details
        if (result.resultCode == 222) {
            // Only the host's result is set here; the activity is not finished, and the presenter
            // decides what to reload or show next.
            activity?.setResult(111)
            presenter.onEditSaved()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BookingDetailBinding {
        return BookingDetailBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh creation, not after recreation from saved state, so the
        // presenter can tell a first load from a restore.
        presenter.bindView(this, savedInstanceState == null)
    }

    @SuppressLint("SetTextI18n")
    override fun showActiveTime(activeTime: Duration) {
        // The text is the formatted duration, a space, then the suffix string, for example the
        // day, hour and minute parts followed by the active suffix.
        binding.usedTime.text = "${formatDuration(activeTime)} ${getString(R.string.active_suffix)}"
        binding.usedTime.showView()
    }

    override fun showUsedTimeCost(activeCostAmountWithCurrency: String) {
        binding.usedTimeCost.text = activeCostAmountWithCurrency
        binding.usedTimeCost.showView()
    }

    @SuppressLint("SetTextI18n")
    override fun showPausedTime(pauseTime: Duration) {
        binding.pausedTime.text = "${formatDuration(pauseTime)} ${getString(R.string.paused_suffix)}"
        binding.pausedTime.showView()
    }

    override fun showPauseCost(pauseCostAmountWithCurrency: String) {
        binding.pausedTimeCost.text = pauseCostAmountWithCurrency
        binding.pausedTimeCost.showView()
    }

    override fun showBalanceRedeemed(redeemedBalanceWithCurrency: String) {
        binding.balanceRedeemedAmount.text = redeemedBalanceWithCurrency
        binding.balanceRedeemedTitle.showView()
        binding.balanceRedeemedAmount.showView()
    }

    override fun showVoucherDiscount(voucherDiscount: String) {
        binding.voucherAppliedDiscount.text = voucherDiscount
        binding.voucherApplied.showView()
        binding.voucherAppliedDiscount.showView()
    }

    override fun showPassDiscount(passDiscount: String) {
        binding.passAppliedDiscount.text = passDiscount
        binding.passApplied.showView()
        binding.passAppliedDiscount.showView()
    }

    override fun showTotalTime(totalTime: Duration) {
        binding.totalTime.text = formatDuration(totalTime)
    }

    override fun showTotalCost(totalAmountWithCurrency: String) {
        binding.totalCost.text = totalAmountWithCurrency
        binding.totalCostData.showView()
    }

    @SuppressLint("SetTextI18n")
    override fun showActiveTimeHeadline(todayYesterday: DayLabel, activeTime: String) {
        // The headline is the capitalised day string followed by a comma and a space, then
        // activeTime; OTHER shows activeTime alone. This writes the same view as showStartDate, so
        // whichever runs last wins.
        val label = when (todayYesterday) {
            DayLabel.TODAY -> "${getString(R.string.today_headline).capitalizeFirstLetter()}, "
            DayLabel.YESTERDAY -> "${getString(R.string.yesterday_headline).capitalizeFirstLetter()}, "
            DayLabel.OTHER -> ""
        }
        binding.activeTimeHeadline.text = label + activeTime
    }

    override fun showVehicleImage(value: String) = with(binding) {
        vehicleImage.loadPlaceholderImage(value, R.drawable.placeholder_vehicle)
    }

    override fun showVehicleData() = with(binding) {
        vehicleData.showView()
    }

    override fun hideVehicleData() = with(binding) {
        vehicleData.hideView()
    }

    override fun showLicencePlate(vehicleLicencePlate: String) {
        binding.vehicleLicencePlate.text = vehicleLicencePlate
    }

    @SuppressLint("SetTextI18n")
    override fun showReference(reference: String) {
        // Prefixes the reference with "#", so "ABC1" is shown as "#ABC1".
        binding.bookingReference.text = "#$reference"
    }

    override fun showOrigin(origin: String) {
        binding.origin.text = origin
        binding.originData.showView()
    }

    override fun showDestination(destination: String) {
        binding.destination.text = destination
        binding.destinationData.showView()
    }

    override fun showPassengers(count: Int) {
        binding.passengers.text = count.toString()
        binding.passengersData.showView()
    }

    @SuppressLint("SetTextI18n")
    override fun showStartDate(
        startDate: String,
        endDate: String?,
    ) {
        // With an end date the text is start, space, dash string, space, end; a null endDate
        // leaves just the start date.
        binding.activeTimeHeadline.text = buildString {
            append(startDate)
            if (endDate != null) {
                append(" ")
                append(getString(R.string.dash))
                append(" ")
                append(endDate)
            }
        }
    }

    override fun showTimeFrom(timeFrom: String) {
        binding.timeFrom.text = timeFrom
    }

    override fun showTimeTo(timeTo: String) {
        binding.timeTo.text = timeTo
    }

    override fun showMap(mapUrl: String) = with(binding) {
        val sizeInDp = resources.getDimension(R.dimen.map_size)
        mapPicture.loadPlaceholderImage(
            url = mapUrl,
            placeholder = R.drawable.placeholder_map,
            roundedCornersRadius = null,
        )
    }

    /**
     * Without a destination the end time shows the dash string instead of a time.
     */
    override fun showNoDestination() = with(binding) {
        timeTo.text = getString(R.string.dash)
    }

    /**
     * Throws when the fragment has no arguments or no id under this key, which happens when it was
     * not built through create.
     */
    override fun getBookingIdArgument(): String = arguments?.getString("extra:bookingId")
        ?: throw IllegalArgumentException("The booking id argument must not be null.")

    /**
     * Bundle.getBoolean returns false for a missing key, and a fragment without arguments also
     * gives false.
     */
    override fun isFinishedBooking(): Boolean = arguments?.getBoolean("extra:isFinishedBooking") ?: false

    override fun setupListeners() {
        with(binding.back) {
            // The back icon is picked from the finished flag each time listeners are set up.
            setImageDrawable(ContextCompat.getDrawable(context, getBackIconResId()))
            onClick {
                presenter.onBackClicked()
            }
        }
        binding.editBooking.onClick {
            presenter.onEditClicked()
        }
        binding.cancelButton.onClick {
            // The id is read from the arguments on every click rather than stored in a field.
            presenter.onCancelClicked(getBookingIdArgument())
        }
    }

    /**
     * Every call reports the back press to the presenter and returns true.
     */
    override fun isEnabled(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun attachLoading() {
        loading.show(this)
    }

    override fun detachLoading() {
        loading.hide(this)
    }

    override fun finishWithResult(resultCode: Int) {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.let {
            it.setResult(resultCode)
            it.finish()
        }
    }

    override fun close() {
        finishHostActivity()
    }

    override fun openEditBooking(bookingId: String) {
        // Nothing is launched if there is no context or buildIntent returns null.
        context?.let { makeContext ->
            buildIntent(makeContext, EditBookingActivity::class.java)
                ?.let { intent ->
                    intent.putExtra("extra:bookingId", bookingId)
                    // Whatever EditBookingActivity returns comes back to the resultLauncher
                    // callback.
                    resultLauncher.launch(intent)
                }
        }
    }

    override fun showLoading() {
        // makeInvisible hides the content while it keeps its layout space, and the shimmer is
        // started before it is shown. hideLoading reverses these steps in the opposite order.
        binding.scrollView.makeInvisible()
        binding.loadingView.shimmer.start()
        binding.loadingView.root.showView()
    }

    override fun hideLoading() {
        binding.scrollView.showView()
        binding.loadingView.root.makeInvisible()
        binding.loadingView.shimmer.stop()
    }

    override fun showErrorWithRetry(error: String) {
        // The dialog cannot be cancelled, and onDismiss calls retry on every dismissal, so closing
        // the error always triggers a retry.
        showErrorMessageDialog(
            error = error,
            isCancelable = false,
            onDismiss = {
                presenter.onRetryClicked()
            },
        )
    }

    override fun runWithContext(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun showCancelButton() {
        binding.cancelButton.showView()
    }

    override fun hideCancelButton() {
        binding.cancelButton.hideView()
    }

    override fun showEditButton() {
        binding.editBooking.showView()
    }

    override fun hideEditButton() {
        binding.editBooking.hideView()
    }

    override fun showCancelDialog(id: String) {
        // childFragmentManager throws when the fragment is not attached, so the dialog is skipped
        // rather than added.
        if (isAdded) {
            val fragment = DecisionDialog.newInstance(
                icon = R.drawable.ic_cancel_dialog,
                iconTint = R.color.cancel_dialog_color,
                title = getString(R.string.cancel_dialog_title),
                positive = getString(R.string.confirmation_primary_button),
                negative = getString(R.string.confirmation_secondary_button),
                buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                onPositive = { presenter.onCancelConfirmed(id) },
            )
            // The dialog is added under its class name as the tag.
            childFragmentManager
                .beginTransaction()
                .add(fragment, DecisionDialog::class.getClassName())
                .commit()
        }
    }

    private fun String.capitalizeFirstLetter(): String =
        replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Days appear only when nonzero, and hours appear whenever there are days or hours, so 2 days
     * 0 hours 5 minutes shows days, 0 hours and minutes, while 0 days 0 hours 7 minutes shows only
     * the minutes.
     */
    private fun formatDuration(duration: Duration): String {
        val days = if (duration.days() > 0) {
            "${getString(R.string.days_format, duration.days().toString())} "
        } else {
            ""
        }
        val hours = if (duration.days() > 0 || duration.hours() > 0) {
            "${getString(R.string.hours_format, duration.hours().toString())} "
        } else {
            ""
        }
        return "$days$hours${getString(R.string.minutes_short, duration.minutes().toString())}"
    }

    private fun getBackIconResId(): Int {
        // Finished bookings get their own back icon, chosen from the isFinishedBooking argument.
        return if (isFinishedBooking()) {
            R.drawable.ic_back_finished
        } else {
            R.drawable.ic_back
        }
    }
}
