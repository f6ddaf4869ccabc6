/*
 * Shows a login screen whose single button, throttled against rapid repeats, forwards to the
 * injected presenter's handleClick. The presenter answers through setMailHandler, which hands its
 * command and the current context to the injected navigate function.
 */
package app.menu.ui

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import databinding.LoginBinding
import injection.ComponentHolder
import app.navigation.Screen
import org.kodein.di.instance
import app.menu.HelpPresenter as LoginPresenter
import resources.Layouts

internal class LoginFragment : BaseFragment<LoginBinding>(Layouts.LOGIN), LoginPresenter.View {
    private val presenter: LoginPresenter by ComponentHolder.di.instance()

    private val navigate: (Context?, (String) -> Screen) -> Unit by ComponentHolder.di.instance()

    private var pendingAction: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding {
        return LoginBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(bundle: Bundle?) {
        // firstTime is true only for a null bundle, so the presenter can tell a fresh view from a
        // rebuilt one.
        presenter.bindView(view = this, firstTime = bundle == null)
    }

    override fun setupListeners() {
        // Clicks within a second of the last handled one are ignored.
        var lastClickTime = 0L
        binding.login.setOnClickListener {
            // lastClickTime starts at 0, so a first click passes once the time since boot exceeds
            // 1000 ms; a second click 300 ms later is dropped.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.handleClick()
            }
        }
    }

    override fun setMailHandler(command: (String) -> Screen) {
        navigate(context, command)
    }

    override fun dismiss() {
        pendingAction?.invoke()
    }

    companion object LoginFragmentFactory {
        fun newInstance(action: () -> Unit): LoginFragment {
            return LoginFragment().apply { pendingAction = action }
        }
    }
}
