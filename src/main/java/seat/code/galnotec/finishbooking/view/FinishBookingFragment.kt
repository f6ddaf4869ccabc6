/*
 * Shows the outcomes of a finish-booking flow as dialogs for FinishBookingPresenter, which decides
 * what to show and calls back into this fragment through its View interface. Once the view exists,
 * the fragment binds itself to the presenter. From then on the presenter picks a show method, and
 * each one builds a non-cancelable NoticeFragment or DecisionDialog and adds it to the child
 * fragment manager. The user's button press goes back to the presenter, mostly through onClose or
 * onFinishBookingConfirmed. The presenter may then ask the fragment to close the host activity or
 * to navigate. Both the presenter and the navigation function come from the injector.
 */
package seat.code.galnotec.finishbooking.view

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import di.inject
import extensions.openLocationSettings as closeApp
import extensions.finishHostActivity
import extensions.openAppSettings as leaveApp
import extensions.showErrorMessageDialog
import extensions.showLocationOffDialog
import extensions.showSettingsDialog
import finishbooking.R
import fragments.getClassName
import app.navigation.Screen
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import presentation.FinishBookingPresenter

class FinishBookingFragment : BaseFragment<ViewBinding>(R.layout.fragment_finish_booking), FinishBookingPresenter.View {

    /**
     * Presenter that this fragment binds to in onViewCreated and that receives the answers from
     * the dialogs below.
     */
    private val presenter by inject<FinishBookingPresenter>()

    /**
     * Injected navigation function taking a nullable context and a function from String to Screen;
     * the navigate override hands its command straight to it.
     */
    private val navigate by inject<(Context?, (String) -> Screen) -> Unit>()

    override fun onViewCreated(bundle: Bundle?) {
        // The second argument is true only when bundle is null, so the presenter can tell a start
        // without saved state apart from one that has it.
        presenter.bindView(this, bundle == null)
    }

    override fun showTripNotLockedDialog() {
        // Skipped while the fragment is not added, because getString and childFragmentManager need
        // an attached fragment; in that case nothing is shown and no callback reaches the
        // presenter.
        if (isAdded) {
            // add does not remove a notice already shown under the same class-name tag, so
            // repeated calls stack dialogs. With isCancelable false the button is the way out, and
            // its dismissal goes to presenter::onClose.
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(R.string.trip_vehicle_notlocked_dialog_title),
                    subtitle = getString(R.string.trip_vehicle_notlocked_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onClose
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Same notice layout and guard as showTripNotLockedDialog, with the data-error icon and texts.
     */
    override fun showDataError() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_data_error,
                    iconTint = R.color.icon_tint,
                    title = getString(R.string.data_error_title),
                    subtitle = getString(R.string.data_error_text),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onClose
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment, so it ends the screen that holds
     * it.
     */
    override fun close() {
        finishHostActivity()
    }

    override fun showCloseDialog() {
        // Non-cancelable error dialog whose dismissal reports to presenter::onClose, like the
        // notices.
        showErrorMessageDialog(isCancelable = false, onDismiss = presenter::onClose)
    }

    /**
     * On a failed confirmation, the positive button retries by calling onFinishBookingConfirmed
     * again, and the negative one ends the flow through onClose.
     */
    override fun showFinishConfirmError() {
        showAcknowledgeDialog(
            title = R.string.finish_booking_confirm_error_title,
            positiveText = R.string.finish_booking_error_button_positive,
            negativeText = R.string.finish_booking_error_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Notice with the same structure as the trip-not-locked one, differing only in its title and
     * subtitle.
     */
    override fun showVehicleOutside() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(R.string.vehicle_location_outside_dialog_title),
                    subtitle = getString(R.string.vehicle_location_outside_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onClose
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Same retry-or-close choice as showFinishConfirmError, with its own title for a repeated
     * failure.
     */
    override fun showSecondFinishConfirmError() {
        showAcknowledgeDialog(
            title = R.string.finish_booking_confirm_error_secondary_title,
            positiveText = R.string.finish_booking_error_button_positive,
            negativeText = R.string.finish_booking_error_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Retry-or-close prompt for a trip error; the positive button calls onFinishBookingConfirmed
     * just as the confirmation errors do.
     */
    override fun showTripError() {
        showAcknowledgeDialog(
            title = R.string.finish_booking_trip_error_title,
            positiveText = R.string.finish_booking_error_button_positive,
            negativeText = R.string.finish_booking_error_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Retry-or-close prompt for a payment error, wired the same way as showTripError.
     */
    override fun showPaymentError() {
        showAcknowledgeDialog(
            title = R.string.finish_booking_payment_error_title,
            positiveText = R.string.finish_booking_error_button_positive,
            negativeText = R.string.finish_booking_error_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * The primary, secondary and tertiary prompts differ only in their title. Confirming calls
     * onFinishBookingConfirmed, and declining calls onClose through showCloseableDialog.
     */
    override fun showPrimaryDialog() {
        showCloseableDialog(
            title = R.string.finish_booking_confirm_title_primary,
            positiveText = R.string.finish_booking_confirm_button_positive,
            negativeText = R.string.finish_booking_confirm_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Unlike the other notices, dismissal runs the caller's listener instead of
     * presenter::onClose, so the caller decides what follows.
     */
    override fun showVoucherNotValid(listener: () -> Unit) {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_voucher,
                    iconTint = R.color.voucher_icon_tint,
                    title = getString(R.string.trip_voucher_not_valid),
                    subtitle = getString(R.string.trip_voucher_contact_us),
                    action = getString(R.string.trip_voucher_understood),
                    isCancelable = false,
                    onDismiss = listener
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * The positive button first calls closeApp, but only when the fragment still has a context,
     * and then calls onClose. onClose runs even when context is null, so the presenter is told in
     * both branches.
     */
    override fun showExitDialog() {
        showLocationOffDialog(
            subtitleRes = R.string.location_off_scan_vehicle_text,
            isCancelable = false,
            onPositive = {
                context?.let { context ->
                    closeApp(context)
                }
                presenter.onClose()
            },
            onNegative = presenter::onClose
        )
    }

    /**
     * Same pattern as showExitDialog: leaveApp runs only with a non-null context, and onClose
     * follows on either button.
     */
    override fun showLeaveDialog() {
        showSettingsDialog(
            isCancelable = false,
            onPositive = {
                context?.let { context ->
                    leaveApp(context)
                }
                presenter.onClose()
            },
            onNegative = presenter::onClose
        )
    }

    /**
     * Inside this method, navigate resolves to the injected property, so this is a plain forward
     * rather than a recursive call. context is null when the fragment is detached, and that null
     * is passed on unchanged.
     */
    override fun navigate(command: (String) -> Screen) {
        navigate.invoke(context, command)
    }

    override fun showSecondaryDialog() {
        showCloseableDialog(
            title = R.string.finish_booking_confirm_title_secondary,
            positiveText = R.string.finish_booking_confirm_button_positive,
            negativeText = R.string.finish_booking_confirm_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Notice for invalid parking, built like the other warning notices and closed through
     * presenter::onClose.
     */
    override fun showInvalidParking() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(R.string.vehicle_invalidparking_dialog_title),
                    subtitle = getString(R.string.vehicle_invalidparking_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onClose
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Notice for a diagnostics failure, with the same guard, tag and onClose dismissal as the
     * other warning notices.
     */
    override fun showDiagnosticsFail() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(R.string.vehicle_telematicsfail_dialog_title),
                    subtitle = getString(R.string.vehicle_telematicsfail_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    isCancelable = false,
                    onDismiss = presenter::onClose
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    override fun showTertiaryDialog() {
        showCloseableDialog(
            title = R.string.finish_booking_confirm_title_tertiary,
            positiveText = R.string.finish_booking_confirm_button_positive,
            negativeText = R.string.finish_booking_confirm_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    override fun showRetryError() {
        showAcknowledgeDialog(
            title = R.string.finish_booking_retry_error_title,
            positiveText = R.string.finish_booking_error_button_positive,
            negativeText = R.string.finish_booking_error_button_negative,
            onAction = presenter::onFinishBookingConfirmed
        )
    }

    /**
     * Dismissal goes to onGoToWalletAndClose instead of onClose, so leaving this notice takes the
     * presenter's wallet path.
     */
    override fun showPassNotSelected() {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                NoticeFragment.factory.create(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(R.string.pass_error_notselected_title),
                    subtitle = getString(R.string.pass_error_notselected_subtitle),
                    action = getString(R.string.pass_error_notselected_button_primary),
                    isCancelable = false,
                    onDismiss = presenter::onGoToWalletAndClose
                ),
                getClassName(NoticeFragment::class)
            ).commit()
        }
    }

    /**
     * Builds a vertically aligned two-button DecisionDialog for the confirmation prompts: positive
     * runs onAction, and negative calls presenter.onClose. The isAdded guard means a call made
     * while detached shows nothing.
     */
    private fun showCloseableDialog(
        @StringRes title: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        onAction: () -> Unit
    ) {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(title),
                    positive = getString(positiveText),
                    negative = getString(negativeText),
                    isCancelable = false,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = presenter::onClose,
                    onPositive = onAction
                ),
                getClassName(DecisionDialog::class)
            ).commit()
        }
    }

    /**
     * Same layout, guard and negative action as showCloseableDialog, used for the error prompts.
     * Here the positive callback wraps onAction in a new lambda instead of passing the reference,
     * and pressing it still invokes onAction.
     */
    private fun showAcknowledgeDialog(
        @StringRes title: Int,
        @StringRes positiveText: Int,
        @StringRes negativeText: Int,
        onAction: () -> Unit
    ) {
        if (isAdded) {
            childFragmentManager.beginTransaction().add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_warning,
                    iconTint = R.color.icon_tint,
                    title = getString(title),
                    positive = getString(positiveText),
                    negative = getString(negativeText),
                    isCancelable = false,
                    buttonsAlignment = DecisionDialog.ButtonsAlignment.VERTICAL,
                    onNegative = presenter::onClose,
                    onPositive = { onAction() }
                ),
                getClassName(DecisionDialog::class)
            ).commit()
        }
    }

    companion object {
        /**
         * Returns a new fragment without setting any arguments bundle, so all its state comes from
         * injection and the presenter.
         */
        fun create(): FinishBookingFragment {
            return FinishBookingFragment()
        }
    }
}
