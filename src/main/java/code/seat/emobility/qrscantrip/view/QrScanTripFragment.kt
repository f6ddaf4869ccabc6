/*
 * Acts as the passive view of QrScanTripPresenter for a QR-scan trip screen. On view creation it
 * binds itself to the presenter, which then drives it through the QrScanTripView callbacks: it
 * starts the scanner, shows notice dialogs, navigates or closes the host activity. Scan results
 * come back through a launcher registered with the injected QrScanner and are passed to
 * onScanResult or onNoScanResult. Every notice is a NoticeFragment added to childFragmentManager
 * under one shared class-name tag, and its dismissal reports back to the presenter. Only the
 * wallet dialog reports through onGoToWallet; the others use onDialogDismiss.
 */
package code.seat.emobility.qrscantrip.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.notice.NoticeFragment
import app.navigation.Screen
import base.BaseFragment
import app.ui.dialog.DialogTexts
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import code.seat.emobility.R
import code.seat.emobility.databinding.QrScanTripBinding
import code.seat.emobility.di.Injection
import code.seat.emobility.qrscantrip.presentation.QrScanTripPresenter
import code.seat.emobility.qrscantrip.presentation.QrScanTripView
import code.seat.emobility.scanner.QrScanner
import fragments.getClassName

class QrScanTripFragment : BaseFragment<QrScanTripBinding>(R.layout.qr_scan_trip), QrScanTripView {

    /**
     * Provides both the launcher registration and the launch call, so the same instance must serve
     * resultLauncher and startScanning.
     */
    private val scanner: QrScanner by Injection.inject()

    private val presenter: QrScanTripPresenter by Injection.inject()

    /**
     * Injected navigation function that takes a context and a command mapping a String to a
     * Screen, keeping screen routing out of this fragment.
     */
    private val navigate: (Context?, (String) -> Screen) -> Unit by Injection.inject()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): QrScanTripBinding = QrScanTripBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only on a first creation; after a recreation such as rotation,
        // savedInstanceState is non-null and false is passed.
        presenter.bindView(this, savedInstanceState == null)
    }

    /**
     * Passes the current context as is; it is null when the fragment is not attached.
     */
    override fun runCommand(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun close() {
        finishHostActivity()
    }

    /**
     * The isAdded guard skips the transaction when the fragment is detached and its child manager
     * is unusable. This is the only notice styled with the info icon and tint.
     */
    override fun showInfoDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_info,
                        iconTint = R.color.info,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    /**
     * Dismissing this notice calls presenter::onGoToWallet instead of onDialogDismiss, so closing
     * it sends the presenter down the wallet path.
     */
    override fun showWalletDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onGoToWallet,
                    ),
                    tag,
                )
                .commit()
        }
    }

    /**
     * Uses the shared error styling, all three texts from DialogTexts, and onDialogDismiss; the
     * retry, notice, cancel and confirm dialogs below repeat this layout exactly.
     */
    override fun showErrorDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    override fun showRetryDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    override fun showNoticeDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    /**
     * Leaves out subtitle, so NoticeFragment.create falls back to that parameter's default value;
     * only title and button text come from DialogTexts.
     */
    override fun showNoticeDialogWithoutSubtitle(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    /**
     * Shows the message through the showErrorMessageDialog extension instead of a NoticeFragment;
     * dismissal still reaches presenter.onDialogDismiss.
     */
    override fun showError(errorMessage: String) {
        showErrorMessageDialog(errorMessage) { presenter.onDialogDismiss() }
    }

    /**
     * Texts come from fixed string resources rather than DialogTexts. getString needs an attached
     * context, which the isAdded check ensures.
     */
    override fun showBookingErrorDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.qrscan_error_dialog_booking_title),
                        subtitle = getString(R.string.qrscan_error_dialog_booking_subtitle),
                        action = getString(R.string.general_dialog_button_understood),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    /**
     * Uses fixed expiration strings from resources with the error styling; dismissal goes to
     * onDialogDismiss.
     */
    override fun showExpiredTicketDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.motor_reservation_error_expiration_title),
                        subtitle = getString(R.string.motor_expiration_dialog_subtitle),
                        action = getString(R.string.motor_error_expiration_action),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    override fun showCancelDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    override fun showConfirmDialog(dialogTexts: DialogTexts) {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = dialogTexts.title(),
                        subtitle = dialogTexts.message(),
                        action = dialogTexts.buttonText(),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    /**
     * Uses fixed telematics-failure strings from resources; like the other error notices,
     * dismissal calls onDialogDismiss.
     */
    override fun showAutomaticsFailDialog() {
        if (isAdded) {
            val tag = NoticeFragment::class.getClassName()
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.motor_telematicsfail_dialog_title),
                        subtitle = getString(R.string.motor_telematicsfail_dialog_subtitle),
                        action = getString(R.string.motor_telematicsfail_dialog_button),
                        onDismiss = presenter::onDialogDismiss,
                    ),
                    tag,
                )
                .commit()
        }
    }

    // Registered while the fragment is constructed; a null result means nothing was scanned.
    private val resultLauncher = scanner.register(this) { s ->
        if (s != null) {
            // Passes a non-null scan string to the presenter unchanged.
            presenter.onScanResult(s)
        } else {
            // A null result has its own presenter callback, so an empty scan is never sent to
            // onScanResult.
            presenter.onNoScanResult()
        }
    }

    /**
     * Returns right away; the outcome arrives later through the resultLauncher callback, not as a
     * return value.
     */
    override fun startScanning() {
        scanner.launchScanner(resultLauncher)
    }

    companion object {
        /**
         * Factory with no arguments, used by QrScanTripActivity to build the screen.
         */
        fun create() = QrScanTripFragment()
    }
}
