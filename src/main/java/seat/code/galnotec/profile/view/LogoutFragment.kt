/*
 * Shows a logout button and passes its clicks to the presenter. When the presenter asks for it,
 * the fragment shows a confirmation dialog whose cancel and logout buttons report back to the
 * presenter. The presenter then drives the outcome through launchActivity and close, which start
 * an intent or finish the host activity. LogoutPresenter is resolved lazily from profileDi and
 * bound in onViewCreated.
 */
package seat.code.galnotec.profile.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.LogoutBinding
import di.profileDi
import app.notice.DecisionDialog
import extensions.finishHostActivity
import fragments.getClassName
import fragments.onClick
import org.kodein.di.instance
import presentation.LogoutPresenter
import profile.R

class LogoutFragment : BaseFragment<LogoutBinding>(
    layoutId = R.layout.fragment_logout
), LogoutPresenter.View {

    private val presenter: LogoutPresenter by profileDi().instance()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LogoutBinding = LogoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh creation and false when the fragment is rebuilt from
        // saved state.
        presenter.bindView(this, savedInstanceState == null)
    }

    override fun setupListeners() {
        binding.logout.onClick {
            presenter.onLogoutClicked()
        }
    }

    override fun showLogoutDialog() {
        // Skips the dialog when the fragment is not attached, since childFragmentManager cannot be
        // used then.
        if (isAdded) {
            val tag = DecisionDialog::class.getClassName()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                DecisionDialog.newInstance(
                    icon = R.drawable.ic_logout,
                    iconTint = R.color.profile_logout_icon,
                    title = getString(R.string.profile_logout_alert_title),
                    negative = getString(R.string.profile_logout_alert_cancel),
                    positive = getString(R.string.profile_logout_alert_logout),
                    onNegative = { presenter.onLogoutCanceled() },
                    onPositive = { presenter.onLogoutConfirmed() }
                ),
                tag
            )
            transaction.commit()
        }
    }

    override fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun close() {
        finishHostActivity()
    }

    companion object Factory {
        fun create() = LogoutFragment()
    }
}
