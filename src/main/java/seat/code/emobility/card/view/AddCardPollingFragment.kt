/*
 * Spins an indicator while the presenter works on the action id passed to newInstance, then shows
 * one outcome. The outcome is a success notice, a card-exists notice, a timeout notice or a
 * generic error dialog. Each of these four hands its dismissal to presenter.closeView. When the
 * presenter calls close, the whole host activity finishes.
 */
package seat.code.emobility.card.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.notice.NoticeFragment
import base.BaseFragment
import extensions.finishHostActivity
import extensions.showErrorMessageDialog
import fragments.getClassName
import fragments.withArguments
import org.kodein.di.instance
import seat.code.emobility.R
import seat.code.emobility.card.databinding.AddCardPollingBinding
import seat.code.emobility.card.di.CardModule
import j20.QRCardPollingPresenter

class AddCardPollingFragment : BaseFragment<AddCardPollingBinding>(R.layout.fragment_add_card_polling), QRCardPollingPresenter.QRCardPollingView {

    private val presenter: QRCardPollingPresenter by CardModule.di.instance()

    /**
     * Throws IllegalArgumentException with this message when the argument is absent. newInstance
     * always stores a non-null value under this key.
     */
    override fun getScannedCardId(): String =
        requireNotNull(arguments?.getString("extra:actionId")) {
            "The action id argument must not be null."
        }


    private fun startSpinner() {
        // Pivots at 0.5 of the view's own width and height, its centre, turning from 0 to -360
        // degrees, which is one counter-clockwise turn.
        val rotate = RotateAnimation(
            0f, -360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One turn takes 1000 ms and repeats without end. The linear interpolator keeps the speed
        // constant, so there is no easing pause at the start of each loop.
        rotate.duration = 1000
        rotate.repeatCount = Animation.INFINITE
        rotate.interpolator = LinearInterpolator()
        binding.spinner.startAnimation(rotate)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The presenter is bound before the spinner starts. The spinner restarts on every view
        // creation, including rebuilds, because the animation is started here and not restored.
        presenter.bindView(this, savedInstanceState == null)
        startSpinner()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddCardPollingBinding.inflate(inflater, container, false)

    override fun showCardNotFound() {
        // The guard stops late callbacks after detach, when childFragmentManager and getString
        // would throw. Dismissing this notice calls presenter.closeView.
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.accesscard_add_error_cardexists_title),
                        subtitle = getString(R.string.accesscard_add_error_cardexists_subtitle),
                        action = getString(R.string.accesscard_add_confirm_button),
                        onDismiss = { presenter.closeView() }
                    ),
                    NoticeFragment::class.getClassName()
                )
                .commit()
        }
    }

    override fun showCardScanned() {
        // This uses the same guard as the other notices. Dismissing it also ends in
        // presenter.closeView.
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_success,
                        iconTint = R.color.success,
                        title = getString(R.string.accesscard_add_confirm_title),
                        subtitle = getString(R.string.accesscard_add_confirm_subtitle),
                        action = getString(R.string.accesscard_add_confirm_button),
                        onDismiss = { presenter.closeView() }
                    ),
                    NoticeFragment::class.getClassName()
                )
                .commit()
        }
    }

    /**
     * Shown with the timeout strings and guarded by isAdded like the other notices. Its dismissal
     * also goes to presenter.closeView.
     */
    override fun showScanError() {
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .add(
                    NoticeFragment.create(
                        icon = R.drawable.ic_error,
                        iconTint = R.color.error,
                        title = getString(R.string.accesscard_add_error_timeout_title),
                        subtitle = getString(R.string.accesscard_add_error_timeout_subtitle),
                        action = getString(R.string.accesscard_add_confirm_button),
                        onDismiss = { presenter.closeView() }
                    ),
                    NoticeFragment::class.getClassName()
                )
                .commit()
        }
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    override fun close() = finishHostActivity()

    override fun showGenericError(errorMessage: String) {
        // The error dialog's dismissal takes the same path as the notices, through
        // presenter.closeView.
        showErrorMessageDialog(errorMessage, onDismiss = { presenter.closeView() })
    }

    companion object {
        /**
         * The key must match the one read in getScannedCardId.
         */
        fun newInstance(actionId: String) =
            AddCardPollingFragment()
                .withArguments("extra:actionId" to actionId)
    }
}
