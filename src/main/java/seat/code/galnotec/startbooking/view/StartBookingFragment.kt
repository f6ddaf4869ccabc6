/*
 * Acts as the view half of StartBookingPresenter. It binds itself to the presenter once its view
 * exists, and the presenter then drives it through close and the two notice dialogs. User exits,
 * whether confirming the leave dialog or dismissing a notice, are routed back to presenter.onClose
 * rather than finishing the activity directly.
 */
package seat.code.galnotec.startbooking.view

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import extensions.finishHostActivity
import extensions.showInfoDialog
import fragments.getClassName
import app.notice.NoticeFragment
import org.kodein.di.instance
import startbookingdi.getAppDi
import startbookingpresentation.StartBookingPresenter
import startbookingres.R

class StartBookingFragment : BaseFragment<ViewBinding>(R.layout.fragment_start_booking), StartBookingPresenter.View {

    private val presenter: StartBookingPresenter by getAppDi().instance()

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true on a fresh creation and false when state is being restored, which lets
        // the presenter tell the two cases apart.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun close() {
        finishHostActivity()
    }

    override fun onNavigateBack() {
        // presenter.onClose is passed as the dialog's callback instead of being called here.
        showInfoDialog(R.string.start_booking_leave_title, R.string.start_booking_leave_message) { presenter.onClose() }
    }

    override fun showExpirationDialog() {
        // getString and childFragmentManager need an attached fragment, so a presenter call that
        // arrives after detachment is dropped instead of crashing.
        if (isAdded.not()) {
            return
        }
        // Both notice dialogs are added under this same class-name tag.
        val tag = NoticeFragment::class.getClassName()
        childFragmentManager.beginTransaction()
            .add(
                NoticeFragment.create(
                    image = R.drawable.ic_expiration_dialog,
                    iconTint = R.color.dialog_icon_tint,
                    title = getString(R.string.vehicle_expiration_dialog_title),
                    subtitle = getString(R.string.vehicle_expiration_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    onDismiss = presenter::onClose
                ),
                tag
            ).commit()
    }

    override fun showDiagnosticsFailDialog() {
        if (isAdded.not()) {
            return
        }
        val tag = NoticeFragment::class.getClassName()
        childFragmentManager.beginTransaction()
            .add(
                NoticeFragment.create(
                    image = R.drawable.ic_expiration_dialog,
                    iconTint = R.color.dialog_icon_tint,
                    title = getString(R.string.vehicle_diagnostics_fail_dialog_title),
                    subtitle = getString(R.string.vehicle_diagnostics_fail_dialog_subtitle),
                    action = getString(R.string.general_dialog_button_understood),
                    onDismiss = presenter::onClose
                ),
                tag
            ).commit()
    }

    companion object {
        fun newInstance(): StartBookingFragment = StartBookingFragment()
    }
}
